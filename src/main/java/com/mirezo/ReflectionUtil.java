package com.mirezo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * java的反射工具，用于访问对象的私有成员和函数
 */
public class ReflectionUtil {

    /**
     * 使用反射的方式获取一个对象内成员的值,为安全起见,建议为int,和String类型的值
     *
     * @param ins       一个对象
     * @param fieldName 一个成员名字
     * @return 返回成员内对象的值
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static Object getValue(Object ins, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field field = ins.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(ins);
    }

    /**
     * 使用反射的方式为一个对象内成员设值,为安全起见,建议为int,String类型的赋值
     *
     * @param ins
     * @param fieldName
     * @param value
     * @throws NoSuchFieldException
     * @throws SecurityException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static void setValue(Object ins, String fieldName, Object value) throws NoSuchFieldException, SecurityException, IllegalArgumentException,
            IllegalAccessException {
        Field field = ins.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(ins, value);
    }

    /**
     * 使用反射调用一个对象所对应的函数
     *
     * @param ins
     * @param methodName
     * @param paramTypes
     * @param params
     * @return
     * @throws NoSuchMethodException
     * @throws SecurityException
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    public static Object callMethod(Object ins, String methodName, Class[] paramTypes, Object[] params) throws NoSuchMethodException, SecurityException,
            IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Method method = ins.getClass().getDeclaredMethod(methodName, paramTypes);
        method.setAccessible(true);
        return method.invoke(ins, params);
    }

}
