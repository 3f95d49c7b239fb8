/*
 * Makes a deep copy of a Serializable object by writing it with Java serialization into an
 * in-memory byte buffer, then reading a fresh object graph back from those bytes.
 */
package com.mirezo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 深拷贝：不光复制实例本身，实例中的变量如果是引用类型，也将复制引用类型数据
 * 思路：使用字节流的形式，先将要克隆的数据写入到缓冲区，之后再从缓冲区中获取最新克隆的数据。
 * <p>
 * 编程实现： 基于序列化和反序列化。
 */
public class CloneUtils {
    /**
     * 深度克隆
     * <p>
     * 要克隆的实体类和依赖类需实现Serializable，失败时返回null
     *
     * @param obj 要克隆的对象
     * @param <T> 对象类型
     * @return 克隆得到的对象
     */
    public static <T extends Serializable> T clone(T obj) {
        T clonedObj = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream obs = new ObjectOutputStream(baos);
            obs.writeObject(obj);
            obs.close();
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            clonedObj = (T) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clonedObj;
    }
}
