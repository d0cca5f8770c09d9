/*
 * Lists the selectable types with their labels. It converts between a list of type numbers and a
 * bit set stored in a long.
 */
package com.selrono.mvzby.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 女生类型; 多个类型存为位集合: 类型 n 对应 1 << (n - 1)
 */
public enum GirlTypeEnum {
    LIVELY(1, "活泼可爱"), GENTLE(2, "温柔体贴"), SEXY(3, "性感火辣"), ELEGANT(4, "知性优雅"),
    PURE(5, "清纯甜美"), MATURE(6, "成熟稳重");

    private final int type;
    private final String name;

    GirlTypeEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Example: 5 has bits 0 and 2 set, which gives types 1 and 3. Bits above the sixth are
     * ignored.
     */
    public static List<Integer> getGirlTypeList(long number) {
        List<Integer> types = new ArrayList<>();
        for (GirlTypeEnum e : values()) {
            if ((number & (1L << (e.type - 1))) != 0) {
                types.add(e.type);
            }
        }
        return types;
    }

    /**
     * Duplicates collapse because the bits are ORed: [2, 2, 4] gives 2 | 8 = 10.
     */
    public static long getGirlTypeNumber(List<Integer> types) {
        long number = 0;
        for (Integer type : types) {
            number |= 1L << (type - 1);
        }
        return number;
    }
}
