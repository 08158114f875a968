/*
 * Contract for page-level extension handling: it exposes the page's PflowComposer and a refresh
 * call.
 */
package com.obvoria.zk.addition.plus.page;

import com.obvoria.zk.addition.plus.page.pflow.PflowComposer;

/**
 * @Fule:由于有各种版本，就不给它定ExtPage了，它是用来扩展Page和Page有关的组;<br>
 * 			也就是定义namespace为page的配置处理器,主要是： 
 * 			pflow:<br>
 * 			1.添加并初始化pflow<br>
 * 			2.页面完成时调用pflow生成流<br>
 * 			3.销毁时把相应的pflow,清理
 * 			4.动态刷新的pflow
 */
public interface PageExtComposer {
	public PflowComposer getPflowComposer();
	public void refresh();
}
