/*
 * Builds the choices for the filter popups. show walks a category tree along the path stored in
 * the shared static select list and lists the next level. showfv and showfvtwo fill a FlowView
 * with tags and keep the caller's selection list in step with taps: a set of ids in one case, a
 * single index in the other. Both redraw the picked state through the private mark overloads after
 * every tap. Callers must set select before calling show, because show reads the shared list and
 * never changes it.
 */
package com.cyribex.rc.utils;

import android.view.View;

import com.cyribex.rc.R;
import com.cyribex.rc.bean.Select;
import com.cyribex.rc.bean.TypeName;
import com.cyribex.rc.bean.personal.Children;
import com.cyribex.rc.bean.personal.Education;
import com.cyribex.rc.bean.personal.Jobcategory;
import com.lzt.flowviews.global.OnFlowClickListener;
import com.lzt.flowviews.view.FlowView;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of the filter popups.
 */
public class MethodUtils {
    /**
     * The path picked so far in a three-level picker, from the top level down.
     */
    public static List<TypeName> select = new ArrayList<>();

    /**
     * Fills {@code out} with the next level of the tree below the path in {@link #select}. Row 0
     * stands for the whole level: "不限" at the top, then the node picked above it; the row of the
     * node picked at the top keeps its id, the one at the third level sends none.
     */
    public static void show(List<Jobcategory> tree, List<TypeName> out) {
        // The caller's list is reused, so earlier rows are dropped first.
        out.clear();
        List<? extends Children> nodes = tree;
        // An empty path means nothing is picked yet, so the list starts with the 不限 row and then
        // lists the top level unchanged.
        if (select.isEmpty()) {
            out.add(new TypeName("不限", ""));
        }
        // This descends one level per picked entry; for example, with select holding A (id 3) and
        // then B, nodes ends as B's children and row 0 is B with an empty id.
        for (int level = 0; level < select.size(); level++) {
            TypeName picked = select.get(level);
            for (Children node : nodes) {
                // Nodes are matched by their value as text, so ids stored in select must be the
                // String form of getValue().
                if (String.valueOf(node.getValue()).equals(picked.getId())) {
                    // A leaf with null children becomes an empty list, so a picked leaf yields
                    // only the row for the picked node itself.
                    nodes = node.getChildren() == null ? new ArrayList<Children>() : node.getChildren();
                    break;
                }
            }
            // Only the deepest picked entry becomes the leading row; with select holding just A
            // (id 3), out is A with id "3" followed by A's children.
            if (level == select.size() - 1) {
                out.add(new TypeName(picked.getName(), level == 0 ? picked.getId() : ""));
            }
        }
        // Each child row carries its value as text, the same form that the matching above expects.
        for (Children node : nodes) {
            out.add(new TypeName(node.getLabel(), String.valueOf(node.getValue())));
        }
    }

    /**
     * Shows the options as tags, the ids in {@code selected} picked. A tap picks or unpicks its
     * option in {@code selected}: in single mode it replaces what was picked.
     */
    public static void showfv(final List<Education> items, final FlowView fv, final List<String> selected,
                              final boolean single) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
        }
        tags(fv, names);
        mark(fv, items, selected);
        fv.setOnFlowClickListener(new OnFlowClickListener() {
            @Override
            public void onClickedView(View view, Object value, int position, int type) {
                // The value and type arguments go to the library's own handler; only position is
                // used here.
                super.onClickedView(view, value, position, type);
                String id = String.valueOf(items.get(position).getId());
                // Tapping a picked id unpicks it, in both single and multiple mode.
                if (selected.contains(id)) {
                    selected.remove(id);
                } else {
                    // In single mode the list is cleared first, so it holds at most one id.
                    if (single) {
                        selected.clear();
                    }
                    selected.add(id);
                }
                // All tags are redrawn from the list, because in single mode a tap also unpicks
                // another tag.
                mark(fv, items, selected);
            }
        });
    }

    /**
     * Shows the ranges as tags, the one from {@code min} to {@code max} picked ("全部", the first,
     * when none matches). {@code selected} holds the index of the range picked; a tap picks another.
     */
    public static void showfvtwo(List<Select> items, final FlowView fv, final List<Integer> selected, String min,
                                 String max) {
        String[] names = new String[items.size()];
        // Index 0, the first range, is the fallback when no range matches min and max.
        selected.clear();
        selected.add(0);
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
            // If several ranges match, the last one wins. Each range's min and max are compared as
            // strings.
            if (items.get(i).getMinwage().equals(min) && items.get(i).getMaxwage().equals(max)) {
                selected.set(0, i);
            }
        }
        tags(fv, names);
        // Only one tag is marked here, unlike showfv, because this list holds a single index.
        mark(fv, selected.get(0));
        fv.setOnFlowClickListener(new OnFlowClickListener() {
            @Override
            public void onClickedView(View view, Object value, int position, int type) {
                super.onClickedView(view, value, position, type);
                // Tapping a tag that is already picked keeps it picked; this list is never
                // emptied.
                selected.set(0, position);
                mark(fv, position);
            }
        });
    }

    /**
     * Fills the flow view with one tag per name, a picked tag in blue.
     */
    private static void tags(FlowView fv, String[] names) {
        // Selection is drawn by the mark helpers, so the library's own selection handling is
        // turned off.
        fv.setAttr(R.color.textselect, R.drawable.btn_select).setAttrSpace(15, 15)
                .addViewCommontwo(names, R.layout.textview, 1, false).setUseSelected(false);
        // The tags just added are resized for the screen width, like the rest of the layout.
        SupportMultipleScreensUtil.scale(fv);
    }

    private static void mark(FlowView fv, int picked) {
        for (int i = 0; i < fv.getChildCount(); i++) {
            // Exactly one child is selected; a picked index outside the children selects none.
            fv.getChildAt(i).setSelected(i == picked);
        }
    }

    private static void mark(FlowView fv, List<Education> items, List<String> selected) {
        for (int i = 0; i < fv.getChildCount(); i++) {
            // Child i is matched to items.get(i), so the view must hold one tag per item in the
            // same order.
            fv.getChildAt(i).setSelected(selected.contains(String.valueOf(items.get(i).getId())));
        }
    }
}
