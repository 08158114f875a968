/*
 * Backs a two-textbox password field like the plain encode composer, with one more check in
 * validate(): a changed, non-weak password must also match a regex rule taken from the parent's
 * "cp_param1" attribute when that attribute is set. getValue() runs validate() first and throws a
 * WrongValueException on the first textbox with the failure message. It then returns "" for empty
 * input, the initial value unchanged, or the CrmMD5 encoding of the new entry.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt;

import com.obvoria.zk.addition.commons.common.utils.entryright.CrmMD5;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vipass.WeakPassword;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrPasswordTwoIntf;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrPasswordTwoComp;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueRexRule;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.metainfo.ComponentInfo;
import org.zkoss.zul.Hbox;

public class AttrPasswordTwoEncodeValiParamComposer extends AttrPasswordTwoComposer implements AttrPasswordTwoIntf{

	private static final long serialVersionUID = 6326094864263772273L;
	
	@Override
	public ComponentInfo doBeforeCompose(Page page, Component parent,
			ComponentInfo compInfo) {
		return compInfo;
	}

	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);
	}
	
	/**
	 * Empty override, so the create event does nothing here.
	 */
	@Override
	public void onCreate() {
	}
	
    /**
     * Check order is mismatch, then weak password, then regex rule; the first failure is returned
     * and null means success.
     */
    public RetVO validate(){
    	Component root = self.getParent();
		String oldVal = AttrPasswordTwoComp.getInitValue(root);
		
		// The + "" always produces a non-null String, so equals below cannot hit null.
		String newVal = getTextbox().getValue() + "";
		String newValTwo = getTextboxTwo().getValue() + "";
		if(!newVal.equals(newValTwo)){
			return RetVO.newInstance("FALSE", "两次密码输入不一致，请重新设置");
		}
		
		if(!"".equals(newVal)){
			// An entry equal to the initial value skips both the weak and the regex checks.
			if(!(oldVal != null && oldVal.equals(newVal))){
				if(WeakPassword.isWeak(newVal)){
					return RetVO.newInstance("FALSE", "密码设置过于简单，请重新设置");
				}else{
					// optional regex rule configured on the component
					Object oparam1 = AttrCompUtil.getCompAttrStr(root, "cp_param1");
					// Without a "cp_param1" attribute no rule applies and a non-weak password
					// passes.
					if(oparam1 != null){
						if(!AttrValueRexRule.match(oparam1 + "", newVal)){
							// The parent must be an Hbox, or this cast fails; a tooltip of "8+
							// chars" adds ":8+ chars" to the message, and an empty tooltip adds
							// nothing.
							String hint = StrUtil.isNullOrEmpty(((Hbox) root).getTooltiptext())?"":(":"+((Hbox) root).getTooltiptext());
							return RetVO.newInstance("FALSE", "密码规则不符合"+hint+"，请重新设置");
						}
					}
				}
			}
		}
		
    	return null;
    }
    
    public String getValue(){
		RetVO valiVo = this.validate();
		if(valiVo != null && "FALSE".equals(valiVo.getResult())){
			throw new WrongValueException(getTextbox(),valiVo.getRetMsg());
		}   		
		
		Component root = self.getParent();
		String oldVal = AttrPasswordTwoComp.getInitValue(root);
		
		String newVal = getTextbox().getValue() + "";
		
		// Empty input skips encoding and yields "".
		if(StrUtil.isNullOrEmpty(newVal)){
			return "";
		}
		
		// unchanged initial value is returned as-is, without hashing again
		if(newVal.equals(oldVal)){
			return newVal;
		}
		
		CrmMD5 iEncrypt = new CrmMD5();
		return iEncrypt.getMD5ofStr(newVal);
    }

}
