/*
 * Generic reply wrapper; each page reply subclasses it and fixes T to its own InfoBean, as
 * Stroke5Res does.
 */
package pelravex.com.yihuxi.module_stroke.res;

/**
 * A stroke screening reply: type ("0" success), msg and the answer itself (info, of type T).
 */
public class StrokeRes<T> {

    private String type;
    private String msg;
    private T info;

    public String getType() {
        return type;
    }

    public T getInfo() {
        return info;
    }
}
