/*
 * Contract deciding whether an attribute component should be shown.
 */
package com.obvoria.zk.addition.plus.zul.attr.rule;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;

public interface AttrShowRule {
    /**
     * 是否需要展现
     */
    boolean isShow(AttrExt attr);

}
