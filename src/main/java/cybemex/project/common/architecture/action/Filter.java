/*
 * A yes-or-no test on one value; FilterRenderIntent combines registered ones.
 */
package cybemex.project.common.architecture.action;

/**
 * 用于消息过滤
 */
public interface Filter<T> {
    public boolean filter(T params);
}
