package app.wifi.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 一个Key-MultiValue的数据结构
 *
 * @param <K> Key的类型
 * @param <V> Value的类型
 */

public class MultiValueMap<K, V> {

    public HashMap<K, List<V>> map = new HashMap<>();

    /**
     * 根据Key取出Value，Key不存在时返回空表，不会返回null
     *
     * @param key Key，指定查找标准
     * @return 返回对应Key的Value。若没有，则为空表
     */
    public List<V> getValues(K key) {
        List<V> values = map.get(key);
        if (values == null) return Collections.emptyList();
        return values;
    }

    /**
     * 添加Value到对应的Key
     *
     * @param key   对应的Key
     * @param value 要添加的Value
     */
    public void addValue(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>(3);
            map.put(key, values);
        }
        values.add(value);
    }


}
