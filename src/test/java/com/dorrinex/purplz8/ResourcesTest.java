/*
 * Three Robolectric tests compare the generated R constants with the loaded resource table. Each
 * field of the nested R classes must resolve back to its own type and entry name. Every R.id value
 * except the listed enum names must appear on a view of some inflated layout. The recursive
 * collectIds walk gathers those ids, and it also records a ViewStub's inflated id. A preset_size
 * enum value must also read as its integer through the styleable index.
 */
package com.dorrinex.purplz8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every id in R resolves to the resource it names, as the app looks them up. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyFieldOfRNamesItsResource() throws Exception {
        Resources res = context.getResources();
        for (Class<?> type : R.class.getClasses()) {
            // R.styleable holds int arrays and array indexes rather than resource ids, so getInt
            // would either throw on the array fields or look up meaningless ids.
            if (type == R.styleable.class) continue;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // The field name is the assertion message, so a failure shows which entry did not
                // match.
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void everyLayoutInflatesAndDeclaresItsIds() throws Exception {
        Set<Integer> declared = new HashSet<>();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Field field : R.layout.class.getFields()) {
            // A FrameLayout parent with attachToRoot false gives the root its layout params
            // without attaching it, and inflate returns the layout's own root view.
            collectIds(inflater.inflate(field.getInt(null), new FrameLayout(context), false), declared);
        }
        // These names are enum values of an attribute, which aapt also places in R.id, so no
        // layout declares them.
        List<String> enumNames = Arrays.asList("small", "normal", "large");
        for (Field field : R.id.class.getFields()) {
            if (!enumNames.contains(field.getName())) {
                assertTrue(field.getName(), declared.contains(field.getInt(null)));
            }
        }
    }

    private static void collectIds(View view, Set<Integer> ids) {
        ids.add(view.getId());
        // A stub has not inflated its layout yet, so the id that the inflated view will carry is
        // counted as declared too.
        if (view instanceof ViewStub) ids.add(((ViewStub) view).getInflatedId());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectIds(group.getChildAt(i), ids);
        }
    }

    @Test
    public void presetSizeEnumReadsThroughStyleable() {
        TypedArray values = context.obtainStyledAttributes(
                Robolectric.buildAttributeSet().addAttribute(R.attr.preset_size, "large").build(),
                R.styleable.com_facebook_profile_picture_view);
        // The name "large" must map to the integer 2, and the default of -1 comes back only if the
        // attribute was not read.
        assertEquals(2, values.getInt(R.styleable.com_facebook_profile_picture_view_preset_size, -1));
        // recycle returns the array to the shared pool, and values must not be read after this.
        values.recycle();
    }
}
