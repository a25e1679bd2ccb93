/*
 * Robolectric tests that start MainActivity over real files in the app's output folder and drive
 * its video list through taps, long presses and the dialogs they open. Each test starts from
 * clip.mp4 at the folder's top and cuts/part.mkv one level down. rows() makes the list lay out so
 * that rows can be found by the name they show, and choose() and chosen() wrap the long-press menu
 * and the chooser intent that opening or sharing starts. StartApp also uses names().
 */
package com.brinomex.videomaker.cutvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinomex.videomaker.cutvideo.util.FFmpegUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    private File dir;
    private File clip;
    private File nested;
    private ActivityController<MainActivity> controller;
    private Activity activity;

    @Before
    public void startWithTwoVideos() throws Exception {
        dir = new File(FFmpegUtils.getBrinoMexOutputDir());
        clip = new File(dir, "clip.mp4");
        nested = new File(dir, "cuts/part.mkv");
        nested.getParentFile().mkdirs();
        // createNewFile returns false for a file that already exists, so this also fails if either
        // file is left over.
        assertTrue(clip.createNewFile() && nested.createNewFile());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The rows of the launcher's list, by the name that each one shows. */
    static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static List<View> rows(Activity activity) {
        // Runs posted main-thread work first, so a list that is filled or changed later is up to
        // date. Measuring and laying out at a fixed 480 by 800 then makes the RecyclerView attach
        // its visible rows as children.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private View row(String name) {
        // indexOf gives -1 for a name that isn't shown, so get throws and the test fails here.
        return rows(activity).get(names(activity).indexOf(name));
    }

    private void choose(String name, int item) {
        row(name).performLongClick();
        AlertDialog operations = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item index selects the menu entry: the tests use 0 to open, 1 to rename, 2 to delete
        // and 3 to share.
        operations.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent chosen(String action) {
        // Opening and sharing are both expected to go through a chooser whose EXTRA_INTENT carries
        // the real intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void startShowsOneRowPerFileBelowTheOutputFolder() {
        // The nested file counts as a row, so the folder is read together with its subfolders.
        assertEquals(2, names(activity).size());
        assertTrue(names(activity).containsAll(Arrays.asList("clip.mp4", "part.mkv")));
    }

    @Test
    public void listIsReadAgainWhenTheActivityIsRecreated() throws Exception {
        File later = new File(dir, "later.mp4");
        assertTrue(later.createNewFile());
        // later.mp4 is made after the first start, so it only shows if recreating the activity
        // reads the folder again.
        activity = controller.recreate().get();
        assertEquals(3, names(activity).size());
        row("later.mp4").performClick();
        assertEquals(Uri.fromFile(later), chosen(Intent.ACTION_VIEW).getData());
    }

    @Test
    public void startWithAnUnreadableOutputFolderShowsAToast() throws Exception {
        // A directory can only be deleted when it is empty, hence this order. A plain file at the
        // folder's path then makes the folder unreadable as a directory.
        assertTrue(nested.delete() && nested.getParentFile().delete() && clip.delete() && dir.delete());
        assertTrue(dir.createNewFile());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("No File", ShadowToast.getTextOfLatestToast());
        assertTrue(names(activity).isEmpty());
    }

    @Test
    public void tapOpensTheTappedFileWithItsMimeType() {
        row("part.mkv").performClick();
        Intent view = chosen(Intent.ACTION_VIEW);
        assertEquals(Uri.fromFile(nested), view.getData());
        assertEquals("video/x-matroska", view.getType());
    }

    @Test
    public void tapWithNoAppToOpenItShowsAToast() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves the intent, and the app turns that into this toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        row("clip.mp4").performClick();
        assertEquals("No application to open file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOpensAndSharesThePressedFile() {
        choose("part.mkv", 0);
        assertEquals(Uri.fromFile(nested), chosen(Intent.ACTION_VIEW).getData());
        choose("part.mkv", 3);
        assertEquals(Uri.fromFile(nested), chosen(Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void longPressRenamesThePressedFile() {
        choose("part.mkv", 1);
        Dialog rename = ShadowDialog.getLatestDialog();
        TextView text = (TextView) rename.findViewById(R.id.rename_file_text);
        assertEquals("part.mkv", text.getText().toString());

        text.setText("");
        rename.findViewById(R.id.rename_button).performClick();
        // An empty name is refused with an error on the field, and the dialog stays open.
        assertEquals("enter valid name", text.getError().toString());
        assertTrue(rename.isShowing());

        text.setText("whole.mkv");
        rename.findViewById(R.id.rename_button).performClick();
        assertFalse(rename.isShowing());
        assertFalse(nested.exists());
        // The renamed file stays in the pressed file's own subfolder, not at the output folder's
        // top.
        assertTrue(new File(nested.getParentFile(), "whole.mkv").exists());
        assertTrue(names(activity).containsAll(Arrays.asList("clip.mp4", "whole.mkv")));
        row("whole.mkv").performClick();
        assertEquals(Uri.fromFile(new File(nested.getParentFile(), "whole.mkv")),
                chosen(Intent.ACTION_VIEW).getData());

        choose("clip.mp4", 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_dialog).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(clip.exists());
    }

    @Test
    public void longPressDeletesThePressedFileAfterYes() {
        choose("clip.mp4", 2);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deletion waits for the answer to the question, and No keeps the file.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clip.exists());

        choose("clip.mp4", 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted list refresh before checking that only the pressed file is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clip.exists());
        assertTrue(nested.exists());
        assertEquals(Arrays.asList("part.mkv"), names(activity));
    }
}
