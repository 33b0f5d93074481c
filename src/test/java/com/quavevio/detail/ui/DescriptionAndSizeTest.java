/*
 * Checks, through the view's setters, what the detail screen shows: the description's line cap
 * toggling on taps, the size line's number and unit, and the source, author and middle-control
 * lines.
 */
package com.quavevio.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.quavevio.strings.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DescriptionAndSizeTest {

    @Test
    public void descriptionTapTogglesCap() {
        WallpaperDetailView view = Screens.newScreen();
        view.setDescription("A long description");
        // The first tap lifts the cap to Integer.MAX_VALUE, and the second puts back three lines.
        view.descriptionView.performClick();
        assertEquals(Integer.MAX_VALUE, view.descriptionView.getMaxLines());
        view.descriptionView.performClick();
        assertEquals(3, view.descriptionView.getMaxLines());
    }

    static void assertSize(WallpaperDetailView view, String number, String unit) {
        assertNotNull(number + unit, Screens.shown(view, StringDecoder.sizePrefix + number + unit));
    }

    @Test
    public void sizeLineUnits() {
        WallpaperDetailView view = Screens.newScreen();
        view.setSizeBytes(3500000);
        // 3500000 / 1048576 = 3.3379 shows as 3.33, so two decimals are cut, not rounded. 500000
        // stays below 1048576, and 500000 / 1024 = 488.28125 shows as 488.28.
        assertSize(view, "3.33", StringDecoder.largeSizeUnit);
        view.setSizeBytes(500000);
        assertSize(view, "488.28", StringDecoder.smallSizeUnit);
        // setSizeScaled takes a value already divided once: 2560.7 / 1024 ≈ 2.5007 shows as 2.5,
        // 1024 itself stays in the small unit, and 512.3 shows as 513, rounded up.
        view.setSizeScaled(2560.7F);
        assertSize(view, "2.5", StringDecoder.largeSizeUnit);
        view.setSizeScaled(1024);
        assertSize(view, "1024", StringDecoder.smallSizeUnit);
        view.setSizeScaled(512.3F);
        assertSize(view, "513", StringDecoder.smallSizeUnit);
    }

    @Test
    public void infoLinesAndMiddleControlShowWhatIsSet() {
        WallpaperDetailView view = Screens.newScreen();
        assertNull(Screens.shown(view, StringDecoder.sourcePrefix + "Example gallery"));
        view.setSource("Example gallery");
        view.setAuthor("Example author");
        assertNotNull(Screens.shown(view, StringDecoder.sourcePrefix + "Example gallery"));
        assertNotNull(Screens.shown(view, StringDecoder.authorPrefix + "Example author"));

        // Looked up before setEmptyText, so the same tagged control is the one checked after
        // showEmptyState hides its first ImageView.
        View icon = view.findViewWithTag(1);
        view.setEmptyText("Set as wallpaper");
        assertNotNull(Screens.shown(view, "Set as wallpaper"));
        view.showEmptyState();
        assertEquals(View.GONE, Screens.first(icon, android.widget.ImageView.class).getVisibility());
    }
}
