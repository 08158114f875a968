/*
 * Shows a grey hint in an empty bandbox by putting the hint in as the box's own text. onBlur adds
 * it when the value is empty and onFocus clears it. getValue reports the hint text as empty.
 */
package com.obvoria.zk.addition.plus.zul.bandbox;

import org.zkoss.zul.Bandbox;

/** 带提示信息的Bandbox，内容为空时以灰色显示提示信息
 *
 */
public class BandboxHint extends Bandbox
{
	private static final long serialVersionUID = 7229368418481814013L;

	/** 设置提示信息，当前内容为空时，提示此信息
	 * @param hint 提示信息
	 */
	public void setHint(String hint)
	{
		this.hint=hint==null?"":hint;
		this.onBlur();
	}

	public String getHint()
	{
		return this.hint==null?"":this.hint;
	}

	public void onCreate()
	{
	}

	@Override
	public String getValue()
	{
		// Text equal to a non-empty hint reads as empty: with hint "name", text "name" returns "".
		if("".equals(super.getValue()) || "".equals(getHint()))
		{
			return super.getValue();
		}
		else
		{
			if(!getHint().equals(super.getValue()))
			{
				return super.getValue();
			}
			else
			{
				return "";
			}
		}
	}

	private String hint;

	public void onFocus()
	{
		if("".equals(getValue()))
		{
			this.hideHint();
		}
	}

	public void onBlur()
	{
		if("".equals(getValue()))
		{
			this.dispHint();
		}
	}

	public void setValue(String value)
	{
		super.setValue(value);
		// Any value set here drops the grey hint colour.
		this.setStyle("");
	}

	private void dispHint()
	{
		this.setValue(this.getHint());
		this.setStyle("color:#cccccc;");
	}

	private void hideHint()
	{

		this.setValue("");
		this.setStyle("");

	}
}
