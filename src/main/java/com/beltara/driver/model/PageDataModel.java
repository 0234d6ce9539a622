/*
 * Describes a page layout as a tree: the root holds an Actions entry, a Nav bar description and an
 * array of LayoutItem children, and each LayoutItem can hold its own children to any depth. A
 * LayoutItem keeps raw key/value data and turns it into a model object on first request through
 * ObjectTransUtils, caching the result. Style fills in defaults when read, so missing or malformed
 * margin, padding and background colour never reach callers as null. Apart from these lazy
 * defaults the classes only hold what their setters receive.
 */
package com.beltara.driver.model;

import android.text.TextUtils;

import com.beltara.driver.utils.ObjectTransUtils;

import java.util.Map;

public class PageDataModel {
    /**
     * Root-level action settings; null unless set.
     */
    private Actions actions;
    /**
     * Top-level layout nodes; nothing here creates an empty array, so this may be null.
     */
    private LayoutItem[] children;
    private Nav nav;

    public Actions getActions() {
        return actions;
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }

    public LayoutItem[] getChildren() {
        return children;
    }

    public void setChildren(LayoutItem[] children) {
        this.children = children;
    }

    public Nav getNav() {
        return nav;
    }

    public void setNav(Nav nav) {
        this.nav = nav;
    }

    /**
     * Title, colour, key, cond and jump settings for one action, all plain Strings with no
     * defaults.
     */
    public static class Actions {
        private String title;
        private String subtitle;
        private String bgcolor;
        private String color;
        private String key;
        private String cond;    //  ui:proc:表示校验的结果
        private String jump;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getCond() {
            return cond;
        }

        public void setCond(String cond) {
            this.cond = cond;
        }

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }
    }

    public static class LayoutItem {
        /**
         * Raw values for this node, which getModel passes to the converter.
         */
        private Map<String,Object> data;
        /**
         * Cached converted model; stays null until getModel fills it or setModel assigns it.
         */
        private Object model;
        private Style style;
        private String item_key;        //  子布局的唯一标识，用于寻找子布局
        private String native_id;       //  原生控件对应的id
        private String jump;            //  Native控件的跳转行为
        /**
         * Nested nodes, giving the layout its tree shape; a node without children leaves this null
         * unless something sets it.
         */
        private LayoutItem[] children;

        public Map<String, Object> getData() {
            return data;
        }

        public void setData(Map<String, Object> data) {
            this.data = data;
        }

        public Object getModel() {
            // Conversion runs only while no model is cached, so data and native_id must be set
            // before the first call; later changes to them are not picked up once a model is
            // stored. If the converter returns null, the next call tries again.
            if (model == null) {
                model = ObjectTransUtils.date2Model(data,native_id);
            }
            return model;
        }

        /**
         * Replaces the lazily built model; passing null makes the next getModel convert data
         * again.
         */
        public void setModel(Object model) {
            this.model = model;
        }

        public Style getStyle() {
            return style;
        }

        public void setStyle(Style style) {
            this.style = style;
        }

        public String getNative_id() {
            return native_id;
        }

        public void setNative_id(String native_id) {
            this.native_id = native_id;
        }

        public String getItem_key() {
            return item_key;
        }

        public void setItem_key(String item_key) {
            this.item_key = item_key;
        }

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public LayoutItem[] getChildren() {
            return children;
        }

        public void setChildren(LayoutItem[] children) {
            this.children = children;
        }

        public static class Style {
            /**
             * Width and height stay Strings and get no default, so null or non-numeric values
             * reach callers as they are.
             */
            private String width;
            private String height;
            /**
             * Four-entry arrays in the order top, left, bottom, right, as the index getters below
             * read them.
             */
            private Integer[] margin;
            private Integer[] padding;
            /**
             * A primitive, so an unset radius reads 0.
             */
            private int background_radius;
            private String background_color;

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public Integer[] getMargin() {
                // A null array is swapped for four zeros and stored, so later calls return that
                // same replacement.
                if (margin == null) {
                    margin = new Integer[]{0,0,0,0};
                }
                // Any other length is discarded as a whole; for example [8, 4] becomes [0, 0, 0,
                // 0], so getMarginTop returns 0 rather than 8.
                if (margin.length != 4) {
                    margin = new Integer[]{0,0,0,0};
                }
                return margin;
            }

            public void setMargin(Integer[] margin) {
                this.margin = margin;
            }

            public Integer[] getPadding() {
                // Same handling as getMargin: a null or non-four-length array is replaced by four
                // zeros and kept.
                if (padding == null) {
                    padding = new Integer[]{0,0,0,0};
                }
                if (padding.length != 4) {
                    padding = new Integer[]{0,0,0,0};
                }
                return padding;
            }

            public int getPaddingTop() {
                // Index 0 is top, 1 left, 2 bottom and 3 right; getPadding always yields four
                // entries, so these indices stay in range.
                return getPadding()[0];
            }

            public int getPaddingLeft() {
                return getPadding()[1];
            }

            public int getPaddingBottom() {
                return getPadding()[2];
            }

            public int getPaddingRight() {
                return getPadding()[3];
            }

            public int getMarginTop() {
                // Margin getters use the same index order as the padding ones.
                return getMargin()[0];
            }

            public int getMarginLeft() {
                return getMargin()[1];
            }

            public int getMarginBottom() {
                return getMargin()[2];
            }

            public int getMarginRight() {
                return getMargin()[3];
            }

            public void setPadding(Integer[] padding) {
                this.padding = padding;
            }

            public int getBackground_radius() {
                return background_radius;
            }

            public void setBackground_radius(int background_radius) {
                this.background_radius = background_radius;
            }

            public String getBackground_color() {
                // A null or empty colour is replaced by the literal #FFFFFF and stored, so after
                // one read the field is no longer empty; setting "" and then calling this returns
                // #FFFFFF.
                if (TextUtils.isEmpty(background_color)) {
                    background_color = "#FFFFFF";
                }
                return background_color;
            }

            public void setBackground_color(String background_color) {
                this.background_color = background_color;
            }
        }
    }

    /**
     * Page title and the right-side action entries as a String array; neither gets a default.
     */
    public static class Nav {
        private String title;
        private String[] right_actions;

        public String[] getRight_actions() {
            return right_actions;
        }

        public void setRight_actions(String[] right_actions) {
            this.right_actions = right_actions;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
