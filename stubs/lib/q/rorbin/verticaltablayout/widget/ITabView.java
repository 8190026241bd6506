// Stand-in for VerticalTabLayout's ITabView: a tab's title, badge and icon descriptions.
package q.rorbin.verticaltablayout.widget;

import android.graphics.Color;

public interface ITabView {

    TabBadge getBadge();

    void setChecked(boolean checked);

    class TabTitle {
        final String content;
        final int colorSelected;
        final int colorNormal;
        final int textSize;

        private TabTitle(Builder b) {
            content = b.content;
            colorSelected = b.colorSelected;
            colorNormal = b.colorNormal;
            textSize = b.textSize;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = Color.BLACK;
            private int colorNormal = Color.GRAY;
            private int textSize = 16;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sp) {
                this.textSize = sp;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /**
     * The library's badge also carries a number or text; this stub keeps only its color.
     */
    class TabBadge {
        final int backgroundColor;

        private TabBadge(Builder b) {
            backgroundColor = b.backgroundColor;
        }

        public static class Builder {
            private int backgroundColor = Color.RED;

            public Builder setBackgroundColor(int color) {
                this.backgroundColor = color;
                return this;
            }

            public TabBadge build() {
                return new TabBadge(this);
            }
        }
    }

    /**
     * The library's TabIcon is built from selected and normal icons; this one is empty.
     */
    class TabIcon {
    }
}
