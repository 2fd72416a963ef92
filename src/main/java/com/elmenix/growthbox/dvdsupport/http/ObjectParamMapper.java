package com.elmenix.growthbox.dvdsupport.http;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ObjectParamMapper {

    private static final String[] EXCLUDED_KEYS = {"urlSuffix", "context"};


    public static String decapitalize(String string) {
        StringBuilder out = new StringBuilder();
        char[] arr = string.toCharArray();
        int i = 0;
        for (char c : arr) {
            if (i == 0) {
                out.append(Character.toLowerCase(c));
            } else {
                out.append(c);
            }
            i++;
        }
        return out.toString();
    }

    public static List<Field> getFields(Class claz) {
        Field[] declaredFields = claz.getDeclaredFields();
        List<Field> fields = new ArrayList<>();
        Collections.addAll(fields, declaredFields);
        return fields;
    }

    public static Map<String, String> toParamMap(Object object) throws InvocationTargetException, IllegalAccessException {
        Map<String, String> paramsMap = collectGetters(object);
        List<Field> fields = getFields(object.getClass());
        for (Field field : fields) {
            String fieldName = field.getName();

        }
        for (String key : EXCLUDED_KEYS) {
            if (paramsMap.containsKey(key)) {
                paramsMap.remove(key);
            }
        }
        return paramsMap;
    }

    private static Map<String, String> collectGetters(Object object) throws InvocationTargetException, IllegalAccessException {
        Map<String, String> map = new LinkedHashMap<>();
        Method[] ms = object.getClass().getMethods();
        for (Method m : ms) {// 遍历所有方法
            if (m.getName().startsWith("get")) {// 获取以get开头的方法
                if ("getClass".equalsIgnoreCase(m.getName())) {
                    continue;
                }
                String property = m.getName().replaceAll("get", "");// 获取属性的名字
                property = decapitalize(property);// 将属性的首字符小写
                Object value = m.invoke(object);// 调用get方法获取属性值
                if (null != value) {
                    if (value instanceof String) {
                        map.put(property, String.valueOf(value));
                    } else {
                        map.put(property, String.valueOf(value));
                    }
                }
            }
        }
        return map;
    }
}
