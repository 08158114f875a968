/*
 * Rates password strength as an int, where a larger number is weaker: HIGHEST=1 through LOWER=4,
 * so checks are merged by taking the maximum. isWeak chains three pattern checks: three
 * consecutive pairs, all characters the same, and a step-of-one sequence. checkPassword scores how
 * many of four character classes appear, then downgrades one- or two-class passwords that repeat
 * or run in sequence. checkPwd2 and checkPwd3 merge these with comparisons against a phone number.
 * No state is shared between calls.
 */
package com.obvoria.zk.addition.commons.common.utils.vipass;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeakPassword {

    /**
     * 最高级。
     */
    public static final int   HIGHEST             = 1;

    /**
     * 很安全。
     */
    public static final int   HIGH                = 2;

    /**
     * 安全。
     */
    public static final int   NORMAL              = 3;

    /**
     * 一般。
     */
    public static final int   LOWER               = 4;


    /**
     * 大写字母。
     */
    public static final int   AZ                  = 1;

    /**
     * 小写字母。
     */
    public static final int   az                  = 2;

    /**
     * 数字。
     */
    public static final int   zn09                = 3;

    /**
     * 特殊符号。
     */
    public static final int   SP                  = 4;

    /**
     * 检查密码是否是弱密码。
     * 
     * @param pwd
     *        密码
     * @return true/false
     */
    public static boolean isWeak(String pwd) {
        // Stays false, so a true result comes only from the early returns; pwd must be non-null,
        // because the first check runs a regex on it before any null test.
        boolean isWeak = false;
        //1、判断是否为成对且连续的字符：aabbcc...
        if (isContinueSimilar(pwd)) {
            return true;
        }
        //2、判断每一位字符是否相同：111111，AAA,aaa
        if (LOWER == checkSameNum(pwd)) {
            // An empty password counts as weak here, because checkSameNum returns LOWER for "".
            return true;
        }
        //3、判断每一位字符差为1：123456
        if (LOWER == checkContinueNum(pwd)) {
            // For example, "123456" and "654321" both return LOWER and therefore weak.
            return true;
        }
        
        return isWeak;
    }
    /**
     * 判断字符是否整体递增或递减（相邻差为1或2）
     * @param cs cs
     * @return boolean
     */
    private static boolean isLiner(char[] cs) {
        // Set true only when a loop reaches the last index without breaking. It is never reset, so
        // either the ascending loop or the descending loop (steps of 1 or 2, such as "1357" or
        // "fdb") makes the result true. An empty array gives false; a single character gives true.
        boolean flag = false;
        for (int i = 0; i < cs.length; i++) {
            int first = cs[i];

            if (i + 1 == cs.length) {
                flag = true;
                break;
            }
            if (!(first + 1 == cs[i + 1] || first + 2 == cs[i + 1])) {
                //快速失败，判断是否是弱密码
                break;
            }
        }

        for (int i = 0; i < cs.length; i++) {
            int first = cs[i];
            if (i + 1 == cs.length) {
                flag = true;
                break;
            }
            if (!(first - 1 == cs[i + 1] || first - 2 == cs[i + 1])) {
                //快速失败，判断是否是弱密码
                break;
            }
        }
        return flag;
    }
    /**
     * 判断相邻n位字母是否相同：aa，bb...
     * @param cs cs
     * @return boolean
     */
    private static boolean isSimilar(char[] cs) {
        // Counts adjacent equal pairs. The result is true when that count is at least length/2
        // with integer division: "aabb" gives 2 ≥ 2, so true; "aab1" gives 1 < 2, so false. A
        // single character gives 0 ≥ 0, so true; an empty array gives false.
        int equals = 0;
        for (int i = 0; i < cs.length; i++) {
            if (i + 1 == cs.length) {
                if (equals >= cs.length / 2) {
                    return true;
                }
            } else {
                if (cs[i] == cs[i + 1]) {
                    equals++;
                }
            }

        }
        return false;
    }


    /**
     * 连续相等判断
     * <pre>
     * 使用正则表达式：^(\w)\1(\w)\2(\w)\3$    验证是否为三组两两相同的字符
     * 
     * 再判断各组字符是否连续递增或连续递减，如 aabbcc、332211
     * </pre>
     *
     * @param str passward
     * @return boolean
     */
    public static boolean isContinueSimilar(String str) {
        boolean flag = false;
        /* 验证X位相同的元素 */
        Pattern pattern = Pattern.compile("^(\\w)\\1(\\w)\\2(\\w)\\3$");
        // The pattern accepts exactly six word characters forming three pairs, such as "aabbcc";
        // any other length fails at once. A null str throws here.
        Matcher matcher = pattern.matcher(str);
        flag = matcher.matches();
        if (flag) {
            /* 比较相邻的字符元素是否相同 */
            char[] cs = str.toCharArray();
            //连续增长遍历，从第2位开始遍历
            for (int i = 2; i < cs.length; i = i + 2) {
                if (cs[i - 2] + 1 != cs[i]) {
                    flag = false;
                    break;
                }
            }
            if (!flag) {
                // Reset before the descending pass, so "332211" is accepted; "aabbdd" fails both
                // passes and gives false.
                flag = true;
                //连续递减遍历，从第2位开始遍历
                for (int i = 2; i < cs.length; i = i + 2) {
                    if (cs[i - 2] - 1 != cs[i]) {
                        flag = false;
                        break;
                    }
                }
            }
            return flag;
        }
        return flag;
    }
    /**
     * manyKind
     * @param cs cs
     * @return int[]
     */
    private static int[] manyKind(char[] cs) {

        // -1 marks a class that is absent. Slots are upper case, lower case, digit, then anything
        // else, so non-ASCII letters count as special characters.
        int[] temp = new int[] { -1, -1, -1, -1 };
        for (int i = 0; i < cs.length; i++) {
            int first = cs[i];

            if (first >= 65 && first <= 90) {
                //A~Z
                temp[0] = AZ;
            } else if (first >= 97 && first <= 122) {
                //a~z
                temp[1] = az;
            } else if (first >= 48 && first <= 57) {
                //0~9
                temp[2] = zn09;
            } else {
                //*
                temp[3] = SP;
            }
        }
        return temp;
    }

    /**
     * <pre>
     * 
     * 统计密码包含的字符种类数
     * 
     * (0~9、A~Z、a~z、非字母和数)
     * </pre>
     *
     * @param cipher passward
     * @return int
     */
    public static int checkKind(String cipher) {
        char[] cs = cipher.toCharArray();
        //如果只有一位
        if (cs.length <= 1) {
            // Lengths 0 and 1 return the length itself without classifying any character.
            return cs.length;
        }
        int[] kind = manyKind(cs);
        int count = 0;
        for (int i = 0; i < kind.length; i++) {
            if (kind[i] != -1) {
                count++;
            }
        }
        return count;
    }

    /**
     * <pre>
     * 按包含的字符种类评定密码等级(0~9、A~Z、a~z、非字母和数)
     * 四类：HIGHEST；三类：HIGH；
     * 两类：相邻相同字符过多为LOWER，否则NORMAL；
     * 一类：呈递增递减或相邻相同字符过多为LOWER，否则NORMAL
     * </pre>
     *
     * @param cipher passward
     * @return int
     */
    public static int checkPassword(String cipher) {
        char[] cs = cipher.toCharArray();
        //如果只有一位
        if (cs.length <= 1) {
            // An empty or one-character password is always LOWER.
            return LOWER;
        }
        int[] kind = manyKind(cs);
        int count = 0;
        for (int i = 0; i < kind.length; i++) {
            if (kind[i] != -1) {
                count++;
            }
        }


        if (count == 4) {
            return HIGHEST;
        }

        if (count == 3) {
            return HIGH;
        }
        if (count == 2) {
            // Two classes: "aa11" has 2 equal pairs, which is ≥ 4/2, so it is LOWER; "a1b2" has
            // none, so it is NORMAL.
            if (isSimilar(cs)) {
                return LOWER;
            }
            return NORMAL;
        }
        if (count == 1) {
            // One class: "13579" ascends in steps of 2, so it is LOWER; "19283" neither runs nor
            // repeats, so it is NORMAL.
            if (isLiner(cs) || isSimilar(cs)) {
                return LOWER;

            }

            return NORMAL;
        }

        return LOWER;
    }

    /**
     * 判断每一位字符是否都相同，相同（或为空）返回LOWER，否则返回NORMAL
     *
     * @param pwd passward
     * @return int
     */
    public static int checkSameNum(String pwd) {
        int iRe = LOWER;
        if (pwd == null || "".equals(pwd)) {
            return iRe;
        }
        // Matches one character repeated any number of times: "1111" or "a" stays LOWER, while
        // "1112" becomes NORMAL.
        String regex = "^(.)(\\1){0,}$";

        if (!pwd.matches(regex)) {
            iRe = NORMAL;
        }
        return iRe;
    }

    /**
     * 连续数字 <pre>
     *  
     * 667 false    正则表达式不好判断，建议使用算法进行校验
     * </pre>
     * @param pwd desc
     * @return int
     */
    public static int checkContinueNum(String pwd) {
        if (pwd == null || "".equals(pwd)) {
            return LOWER;
        }

        char[] cs = pwd.toCharArray();
        boolean flag = false;
        for (int i = 0; i < cs.length; i++) {
            int first = cs[i];
            if (i + 1 == cs.length) {
                flag = true;
                break;
            }
            // Unlike isLiner, only a step of exactly 1 counts, so "135" and "667" are NORMAL while
            // "abc" is LOWER.
            if (!(first + 1 == cs[i + 1])) {
                //快速失败，判断是否是弱密码
                break;
            }
        }

        // flag is not reset, so a full ascending run from the first loop keeps LOWER even though
        // this loop breaks.
        for (int i = 0; i < cs.length; i++) {
            int first = cs[i];
            if (i + 1 == cs.length) {
                flag = true;
                break;
            }
            if (!(first - 1 == cs[i + 1])) {
                //快速失败，判断是否是弱密码
                break;
            }
        }

        if (flag) {
            return LOWER;
        }
        return NORMAL;
    }

    /**
     * 手机号码前后六位相同检测 <pre>
     * 
     * 将手机号码前六位或后六位和密码对比，相同时密码验证不通过。
     * </pre>
     * @param phoneNum 手机号码
     * @param pwd passward
     * @return int
     */
    public static int checkChildSixNum(String phoneNum, String pwd) {
        if (phoneNum == null || "".equals(phoneNum) || pwd == null || "".equals(pwd)) {
            return LOWER;
        }

        int iPhoneNum = phoneNum.length();
        // The window is fixed at six. With phone "13800001234", only a password equal to "138000"
        // or "001234" is LOWER, and a phone shorter than six characters gives NORMAL.
        int iPwd = 6;
        if (iPhoneNum >= iPwd) {
            String a = phoneNum.substring(0, iPwd);
            String b = phoneNum.substring(iPhoneNum - iPwd, iPhoneNum);
            if (pwd.equals(a) || pwd.equals(b)) {
                return LOWER;
            }
        } else {
            return NORMAL;
        }
        return NORMAL;
    }

    /**
     * 手机号码前后几位相同检测 <pre>
     * 
     * 将手机号码前几位或后几位和密码对比，相同时密码验证不通过。
     * </pre>
     * @param phoneNum phoneNum
     * @param pwd passward
     * @return int
     */
    public static int checkChildNum(String phoneNum, String pwd) {
        if (phoneNum == null || "".equals(phoneNum) || pwd == null || "".equals(pwd)) {
            return LOWER;
        }

        int iPhoneNum = phoneNum.length();
        int iPwd = pwd.length();
        // The window is the password's own length, so a password equal to the whole phone number
        // is LOWER, and one longer than the phone is NORMAL.
        if (iPhoneNum >= iPwd) {
            String a = phoneNum.substring(0, iPwd);
            String b = phoneNum.substring(iPhoneNum - iPwd, iPhoneNum);
            if (pwd.equals(a) || pwd.equals(b)) {
                return LOWER;
            }
        } else {
            return NORMAL;
        }
        return NORMAL;
    }

    /**
     * 例如：相同的、顺序的、手机号前后几位 <pre>
     * 
     * 1.密码字符不能全部相同 2.密码不能为连续递增或递减的字符 3.密码不能与手机号的前几位或后几位相同
     * 返回三项检查中最弱的结果
     * </pre>
     * @param phoneNum 手机号码
     * @param pwd 密码
     * @return int
     */
    public static int checkPwd2(String phoneNum, String pwd) {
        if (phoneNum == null || "".equals(phoneNum) || pwd == null || "".equals(pwd)) {
            return LOWER;
        }
        int a = checkSameNum(pwd);
        int b = checkContinueNum(pwd);
        int c = checkChildNum(phoneNum, pwd);
        // Takes the largest of the three values, which is the weakest: if any check returns LOWER
        // (4), the result is 4.
        return a > b ? (a > c ? a : c) : (b > c ? b : c);
    }

    /**
     * 综合 checkPwd2 与 checkPassword，返回两者中较弱的结果
     * @param phoneNum phoneNum
     * @param pwd passward
     * @return int
     */
    public static int checkPwd3(String phoneNum, String pwd) {
        if (phoneNum == null || "".equals(phoneNum) || pwd == null || "".equals(pwd)) {
            return LOWER;
        }

        int a = checkPwd2(phoneNum, pwd);
        int b = checkPassword(pwd);
        // As in checkPwd2, the larger value wins. A four-class password that starts or ends the
        // phone number still gets LOWER.
        return a > b ? a : b;
    }

    /**
     * 检查密码，固定返回 NORMAL
     * @param accountId 用户帐号
     * @param passWord 用户密码
     * @param pwdType 密码类型
     * @param accountType 用户帐号类型
     * @param cityCode 本地网编码
     * @return 验证结果
     */
    public int checkPassWord(String accountId, String passWord, String pwdType, String accountType, String cityCode) {
        // All arguments are ignored. Unlike the other checks, this is an instance method.
        return NORMAL;
    }

    /**
     * 判断密码是否为手机号的一部分
     * @param phoneNum 手机号码
     * @param pwd 密码
     * @return 密码为手机号的子串（或参数为空）返回LOWER，否则返回NORMAL
     */
    public static int checkNumIndexOf(String phoneNum, String pwd) {
        if (phoneNum == null || "".equals(phoneNum) || pwd == null || "".equals(pwd)) {
            return LOWER;
        }
        // Any position matches, not just the ends: "0000" inside "13800001234" is LOWER, even
        // though checkChildNum would give NORMAL.
        int checkNum = phoneNum.indexOf(pwd);
        if (checkNum != -1) {
            return LOWER;
        }
        return NORMAL;
    }
    /**
     * main
     * @param args args
     */
    public static void main(String[] args) {
        String pwd = "555666";
        String acc = "1234568979";
        // Matches when the text ends with the same block of pwd.length() word characters twice.
        // Here "1234568979555666" ends with the blocks "568979" and "555666", which differ, so it
        // prints false.
        Pattern p = Pattern.compile(".*(\\w{" + pwd.length() + "})\\1$");
        Matcher m = p.matcher(acc + pwd);

        boolean b = m.matches();

        System.out.println(b);

    }
}
