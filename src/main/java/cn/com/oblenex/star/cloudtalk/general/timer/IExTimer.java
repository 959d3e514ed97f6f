/*
 * Hooks through which an ExTimer reports each tick's count and its own destruction.
 */
package cn.com.oblenex.star.cloudtalk.general.timer;

public interface IExTimer {
	public void  run(String name,int count);
	public void destory(String name);
}
