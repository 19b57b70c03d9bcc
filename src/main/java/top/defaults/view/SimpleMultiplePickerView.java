/*
 * Builds a row of picker wheels, one for each PickerStyle, and reads back the label each wheel
 * shows. setPickerViewStyleList creates a PickerView for each style, passes it to
 * settlePickerView, and then setAdapter gives it an adapter whose items are PickerTextItem objects
 * that share that style. A PickerTextItem turns start plus its position into a label: a decimal
 * number, an entry of NUMERAL_LABELS, or an entry of the style's items list. getSelectedResult and
 * getSelectedResultList read the selected label of each wheel in the order the styles were given.
 */
package top.defaults.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleMultiplePickerView extends PickerViewGroup {
    public static class PickerStyle {
        public int type;
        public int start;
        public int count; // 0 means to auto adapt
        /**
         * selected is a value on the same scale as start, not a row index; setAdapter subtracts
         * start from it.
         */
        public int selected;
        public List<String> items;
        public PickerView.OnSelectedItemChangedListener listener;

        public final static int TYPE_ARABIC_NUMERAL = 0;
        public final static int TYPE_ROMAN_NUMERAL = 1;
        public final static int TYPE_ITEMS = 2;

        /**
         * Selects the first value, start, and leaves listener at its default of null.
         */
        public PickerStyle(int type, int start, int count) {
            this.type = type;
            this.start = start;
            this.count = count;

            this.selected = start;
            this.items = null;
        }
        /** A blank one-row column, the spacer beside the real columns. */
        public PickerStyle() {
            this(TYPE_ITEMS, 0, 1, (List<String>) null);
        }
        /** The numbers 1 to count, with the number selected chosen. */
        public PickerStyle(int count, int selected) {
            this(TYPE_ARABIC_NUMERAL, 1, count, selected);
        }
        /** count labels of items, from index start on. */
        public PickerStyle(int start, int count, List<String> items) {
            this(TYPE_ITEMS, start, count, items);
        }
        /**
         * selected counts on the same scale as start, so start 1 with selected 5 picks the fifth
         * row.
         */
        public PickerStyle(int type, int start, int count, int selected) {
            this.type = type;
            this.start = start;
            this.count = count;

            this.selected = selected;
            this.items = null;
            this.listener = null;
        }

        public PickerStyle(int type, int start, int count, List<String> items) {
            this.type = type;
            this.start = start;
            this.count = count;

            this.selected = start;
            this.items = items;
            this.listener = null;
        }

        public PickerStyle(int type, int start, int count, int selected, List<String> items) {
            this.type = type;
            this.start = start;
            this.count = count;

            this.selected = selected;
            this.items = items;
            this.listener = null;
        }
    }

    public static class PickerTextItem implements PickerView.Item {
        public int position;
        public final PickerStyle style;

        public PickerTextItem(PickerStyle style, int position) {
            this.style = style;
            this.position = position;
        }
        @Override
        public String getText() {
            // The label index is start plus position: start 1 and position 2 give "3" for Arabic
            // numerals and "Ⅲ" for Roman ones.
            int p = style.start + position;
            switch (style.type) {
                case PickerStyle.TYPE_ARABIC_NUMERAL: {
                    return "" + p;
                }
                case PickerStyle.TYPE_ROMAN_NUMERAL: {
                    // Only indices 0 to 10 have a label; a larger index breaks out to the empty
                    // string.
                    if (p < NUMERAL_LABELS.size())
                        return NUMERAL_LABELS.get(p);
                } break;
                case PickerStyle.TYPE_ITEMS: {
                    // A missing list or an index past its end breaks out to the empty string.
                    if (style.items != null && p < style.items.size())
                        return style.items.get(p);
                } break;
            }
            // Reached for an unknown type and for any index that has no label.
            return "";
        }
    }

    /**
     * Index 0 holds a plain "0" so that each index equals the value its label shows.
     */
    public static final List<String> NUMERAL_LABELS = new ArrayList<>(
            Arrays.asList("0", "Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ", "Ⅵ", "Ⅶ", "Ⅷ", "Ⅸ", "Ⅹ")
    );

    /**
     * Starts at 1, is set from the pickerViewCount XML attribute in the constructor, and is
     * replaced by the list size in setPickerViewStyleList.
     */
    public int pickerViewCount = 1;

    /**
     * Filled only by setPickerViewStyleList, which appends one view per style, so the order of
     * results follows the order of the styles.
     */
    public final List<PickerView> pickerViewList = new ArrayList<>();

    public final Context context;

    public List<PickerView> getPickerViewList() {
        Log.d("TEST", "getPickerViewList: " + pickerViewList.size());
        return pickerViewList;
    }

    public String getSelectedResult() {
        StringBuilder sb = new StringBuilder();
        for (PickerView pv: pickerViewList) {
            // Labels are joined with no separator, so wheels showing "3" and "Ⅳ" give "3Ⅳ".
            sb.append(pv.getSelectedItem(PickerTextItem.class).getText());
        }
        return sb.toString();
    }

    public List<String> getSelectedResultList() {
        List<String> result = new ArrayList<>();
        for (PickerView pv: pickerViewList) {
            result.add(pv.getSelectedItem(PickerTextItem.class).getText());
        }
        return result;
    }

    public void setAdapter(PickerStyle style, PickerView pv) {
        pv.setAdapter(new PickerView.Adapter() {
            @Override
            public PickerView.Item getItem(int position) {
                return new PickerTextItem(style, position);
            }

            @Override
            public int getCount() {
                // A count of 0 uses the view's own maximum row count instead of a fixed number.
                return (style.count == 0) ? pv.getMaxCount() : style.count;
            }
        });
        // Converts the selected value to a row: PickerStyle(12, 5) has start 1 and selected 5, so
        // it selects row 4, whose label is "5".
        pv.setSelectedItemPosition(style.selected - style.start);
        // With no listener, no listener is set on the view.
        if (style.listener != null) {
            pv.setOnSelectedItemChangedListener(style.listener);
        }
    }

    public void setPickerViewStyleList(List<PickerStyle> styleList) {
        pickerViewCount = styleList.size();
        for (int i = 0; i < pickerViewCount; ++i) {
            // Views are built with the context stored by the constructor.
            PickerView pv = new PickerView(context);
            settlePickerView(pv);
            setAdapter(styleList.get(i), pv);
            pickerViewList.add(pv);
        }
    }

    public SimpleMultiplePickerView(Context context) {
        this(context, null);
    }

    public SimpleMultiplePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleMultiplePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Falls back to one wheel when the attribute is absent, and the TypedArray is recycled
        // once the value is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleMultiplePickerView);
        pickerViewCount = a.getInt(R.styleable.SimpleMultiplePickerView_pickerViewCount, 1);
        a.recycle();
    }
}
