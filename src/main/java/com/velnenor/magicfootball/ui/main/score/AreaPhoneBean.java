/*
 * Plain Serializable record of an area calling code with locale, names and pinyin, and
 * ComparatorPY orders records by name_py.
 */
package com.velnenor.magicfootball.ui.main.score;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 国家代码模型
 */
public class AreaPhoneBean implements Serializable {

    public String locale;
    public String code;
    public String name;
    public String en_name;
    public String name_py;

    public String fisrtSpell;

    public static class ComparatorPY implements Comparator<AreaPhoneBean> {

        @Override
        public int compare(AreaPhoneBean lhs, AreaPhoneBean rhs) {
            // The comparison ignores case, so "ao" sorts before "Bei" with a negative result; a
            // null lhs.name_py throws NullPointerException.
            return lhs.name_py.compareToIgnoreCase(rhs.name_py);
        }
    }
}
