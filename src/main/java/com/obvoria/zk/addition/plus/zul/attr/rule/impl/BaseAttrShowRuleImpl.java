/*
 * Spring service registered as "baseAttrShowRule" whose isShow answers false for every AttrExt,
 * including null, without reading it.
 */
package com.obvoria.zk.addition.plus.zul.attr.rule.impl;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrShowRule;

import org.springframework.stereotype.Service;

/**
 * 类描述：基础属性显示规则
 */
@Service("baseAttrShowRule")
public class BaseAttrShowRuleImpl implements AttrShowRule {

	public boolean isShow(AttrExt attrExt) {
		return false;
	}

}
