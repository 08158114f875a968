/*
 * Turns the first six characters of a password into a short digit string. userEncrypt mixes their
 * character codes into nine numbers through pairwise products and prime moduli, and asciiToHex
 * writes each number in base 16 and joins the digits. getMD5ofStr chains the two steps and keeps
 * no state, so equal inputs give equal results.
 */
package com.obvoria.zk.addition.commons.common.utils.entryright;

import java.lang.reflect.Array;

public class CrmMD5{

    /**
     * Each input number n yields n/16 as a decimal digit and n%16. Remainders 0-9 are written as a
     * digit, while 10-15 add an empty string, so the output can be shorter than 18 characters.
     * Example: 65 gives "4" and "1", i.e. "41".
     */
    private String asciiToHex(String[] sz_input){
        String[] sz_output=new String[18];
        int n_temp=0;
        int j=0;
        for(int i=0;i<sz_input.length;i++){
            n_temp = (Integer.parseInt(sz_input[i]));
            sz_output[j++]=(n_temp/16)+"";
            n_temp=n_temp%16;
            if(n_temp<10){
                sz_output[j++]=n_temp +"";
            }
            else if(n_temp==10){
                sz_output[j++]="";
            }
            else if(n_temp==11){
                sz_output[j++]="";
            }
            else if(n_temp==12){
                sz_output[j++]="";
            }
            else if(n_temp==13){
                sz_output[j++]="";
            }
            else if(n_temp==14){
                sz_output[j++]="";
            }
            else if(n_temp==15){
                sz_output[j++]="";
            }
        }
        String rs="";
        for(int i=0;i<sz_output.length;i++){
            rs+=sz_output[i];
        }
        return rs;
    }
    /**
     * Requires at least six characters, because substring(i,i+1) for i up to 5 throws otherwise;
     * characters after the sixth are ignored.
     */
    private String[] userEncrypt(String passWord)   {
        String[] pass = new String[6];
        for(int i=0;i<6;i++){
            pass[i]=passWord.substring(i,i+1);
        }
        // Each sub is the character code plus a position offset minus 48. For "123456": sub1 =
        // 49+60-48 = 61, sub2 = 50+50-48 = 52, sub4 = 52+30-48 = 34.
        int sub1=getBytes(pass[0])+60-48;
        int sub2=getBytes(pass[1])+50-48;
        int sub3=getBytes(pass[2])+40-48;
        int sub4=getBytes(pass[3])+30-48;
        int sub5=getBytes(pass[4])+20-48;
        int sub6=getBytes(pass[5])+10-48;
        int end1=sub1*sub1+sub4*sub2;
        int end2=sub1*sub3+sub4*sub4;
        int end3=sub1*sub5+sub4*sub6;
        int end4=sub2*sub1+sub5*sub2;
        int end5=sub2*sub3+sub5*sub4;
        int end6=sub2*sub5+sub5*sub6;
        int end7=sub3*sub1+sub6*sub2;
        int end8=sub3*sub3+sub6*sub4;
        int end9=sub3*sub5+sub6*sub6;
        // Example for "123456": end1 = 61*61 + 34*52 = 5489, which is 11*499, so asc1 is 0 and is
        // replaced by 65 below.
        int asc1=(end1%11);
        int asc2=(end2%29);
        int asc3=(end3%37);
        int asc4=(end6%43);
        int asc5=(end9%59);
        int asc6=(end8%67);
        int asc7=(end7%73);
        int asc8=(end4%83);
        int asc9=(end5%97);
        if (asc1 == 0) {
            asc1 = 65;
        }
        if (asc2 == 0) {
         asc2 = 70;
        }
        if (asc3 == 0) {
         asc3 = 75;
        }
        if (asc4 == 0) {
         asc4 = 79;
        }
        if (asc5 == 0) {
         asc5 = 86;
        }
        if (asc6 == 0) {
         asc6 = 89;
        }
        if (asc7 == 0) {
         asc7 = 94;
        }
        if (asc8 == 0) {
         asc8 = 83;
        }
        if (asc9 == 0) {
         asc9 = 69;
        }

        // Values 10 and 26 become 61. The zero replacements above never produce these values, so
        // the order of the two blocks does not change the result.
        if (asc1 == 10 || asc1 == 26) {
         asc1 = 61;
        }
        if (asc2 == 10 || asc2 == 26) {
         asc2 = 61;
        }
        if (asc3 == 10 || asc3 == 26) {
         asc3 = 61;
        }
        if (asc4 == 10 || asc4 == 26) {
         asc4 = 61;
        }
        if (asc5 == 10 || asc5 == 26) {
         asc5 = 61;
        }
        if (asc6 == 10 || asc6 == 26) {
         asc6 = 61;
        }
        if (asc7 == 10 || asc7 == 26) {
         asc7 = 61;
        }
        if (asc8 == 10 || asc8 == 26) {
         asc8 = 61;
        }
        if (asc9 == 10 || asc9 == 26) {
         asc9 = 61;
        }
        String[] buf = new String[9];
        buf[0]=asc1+"";
        buf[1]=asc2+"";
        buf[2]=asc3+"";
        buf[3]=asc4+"";
        buf[4]=asc5+"";
        buf[5]=asc6+"";
        buf[6]=asc7+"";
        buf[7]=asc8+"";
        buf[8]=asc9+"";
    return buf;
    }
    private int getBytes(String s){
        char[] c = s.toCharArray();
        return c[0];
    }
    public String getMD5ofStr(String inbuf) {
     return asciiToHex(userEncrypt(inbuf));
    }
    /**
     * Prints the digest of a fixed sample only when no arguments are given.
     */
    public static void main(String args[]) {
        CrmMD5 m = new  CrmMD5();
        if (Array.getLength(args) == 0) {
            System.out.println("MD5 Test suite:");
            System.out.println(""+m.getMD5ofStr("123456"));
        }
    }
}
