/*
 * Stand-in for zuo.biao.library.bean.Parameter (ZBLibrary): one form field of a request.
 */
package zuo.biao.library.bean;

public class Parameter {
    public final String key;
    public final Object value;

    public Parameter(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
