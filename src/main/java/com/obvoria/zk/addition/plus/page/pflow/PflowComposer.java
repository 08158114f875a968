package com.obvoria.zk.addition.plus.page.pflow;

/**
 * @Fule:及一个PflowComposeImpl的接口<br>
 * <br>
 *                 It is the most smallest of Pflow
 */
public interface PflowComposer {
	
}
