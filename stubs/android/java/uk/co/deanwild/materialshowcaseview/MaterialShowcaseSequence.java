// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview), which Maven Central does
// not serve: shows its items one after another, each as a dialog with the item's content text and
// its dismiss button (the target view is scrolled into sight and briefly highlighted). A sequence
// whose id has been completed once is not shown again (kept in SharedPreferences, as the library
// does).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each added item in turn as a non-cancelable AlertDialog with its content text and dismiss
 * button, and only scrolls the target into view and presses it, unlike the library, which draws an
 * overlay that spotlights the target view. Dismissing one dialog queues the next item after the
 * config delay, and the id is stored as done after the last item.
 */
public class MaterialShowcaseSequence {

    private static final String PREFS = "material_showcaseview_prefs";

    private final Activity activity;
    private final String showcaseId;
    private final List<Item> items = new ArrayList<>();
    private ShowcaseConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MaterialShowcaseSequence(Activity activity, String sequenceID) {
        this.activity = activity;
        this.showcaseId = sequenceID;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View targetView, String content, String dismissText) {
        items.add(new Item(targetView, content, dismissText));
        return this;
    }

    public void start() {
        if (activity == null || items.isEmpty() || prefs().getBoolean(showcaseId, false)) {
            return;
        }
        showNext(0);
    }

    private void showNext(final int index) {
        if (index >= items.size()) {
            prefs().edit().putBoolean(showcaseId, true).apply();
            return;
        }
        long delay = config == null ? 0 : config.getDelay();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                Item item = items.get(index);
                final View target = item.target;
                if (target != null) {
                    target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()));
                    target.setPressed(true);
                }
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setMessage(item.content)
                        .setCancelable(false)
                        .setPositiveButton(item.dismissText, null)
                        .create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (target != null) {
                            target.setPressed(false);
                        }
                        showNext(index + 1);
                    }
                });
                dialog.show();
            }
        }, delay);
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static final class Item {
        final View target;
        final String content;
        final String dismissText;

        Item(View target, String content, String dismissText) {
            this.target = target;
            this.content = content;
            this.dismissText = dismissText;
        }
    }
}
