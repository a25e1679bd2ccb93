/*
 * Lists every regular file under the app's output directory, searched recursively, and lets the
 * user open, rename, delete or share each one. onActivityCreated loads the file list and builds an
 * adapter of previews in the same order. A tap opens a file through a chooser, and a long press
 * shows an operations dialog. Rename and delete call FileUtils and then refresh(), which rescans
 * the directory and installs a new adapter. The fragment implements both click interfaces itself,
 * but the adapter receives the two listener fields below.
 */
package com.brinomex.videomaker.cutvideo.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brinomex.videomaker.cutvideo.MimeTypes;
import com.brinomex.videomaker.cutvideo.R;
import com.brinomex.videomaker.cutvideo.adapter.VideoPreviewAdapter;
import com.brinomex.videomaker.cutvideo.interfaces.RecyclerViewOnClickListener;
import com.brinomex.videomaker.cutvideo.interfaces.RecyclerViewOnLongClickListener;
import com.brinomex.videomaker.cutvideo.model.VideoPreview;
import com.brinomex.videomaker.cutvideo.util.FFmpegUtils;
import com.brinomex.videomaker.cutvideo.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment implements RecyclerViewOnClickListener, RecyclerViewOnLongClickListener {


    /**
     * Adapter positions are used as indexes into this list. It must hold the same entries, in the
     * same order, as the previews given to the adapter. It is read in onActivityCreated.
     */
    private List<File> files;

    /**
     * Handed to each adapter this fragment builds. The position is used directly as an index into
     * files.
     */
    private RecyclerViewOnClickListener clickListener = new RecyclerViewOnClickListener() {
        @Override
        public void onClick(View v, int position) {
            openFile(files.get(position));
        }
    };


    /**
     * Passes the absolute path, so showOperations can rebuild the File and hand the same path to
     * FileUtils.
     */
    private RecyclerViewOnLongClickListener longclickListener = new RecyclerViewOnLongClickListener() {
        @Override
        public void onLongClick(View v, int position) {

            showOperations(files.get(position).getAbsolutePath());
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes. onActivityCreated still reads the
        // files and builds a new adapter each time.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getListFiles returns a list in every case. If the directory cannot be listed, it shows a
        // "No File" toast and the list is empty.
        files = getListFiles(new File(FFmpegUtils.getBrinoMexOutputDir()));

        // getView() is the layout returned by onCreateView, which runs before this callback.
        RecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        VideoPreviewAdapter adapter = new VideoPreviewAdapter(getContext(), getVideoPreviews());
        adapter.setListeners(clickListener, longclickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Makes one preview per entry of files, in the same order, so positions index both.
     */
    private List<VideoPreview> getVideoPreviews() {

        List<VideoPreview> list = new ArrayList<>();
        for (File file : files) {
            VideoPreview videoPreview = new VideoPreview(file);
            list.add(videoPreview);
        }

        return list;
    }


    public void showOperations(final String filepath) {
        // The switch below matches these items by index: 0 open, 1 rename, 2 delete, 3 share.
        // Reordering the array requires changing the cases to match.
        String[] items = {"open", "rename", "delete", "share"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getContext(), android.R.layout.select_dialog_item, android.R.id.text1,
                items);
        final File file = new File(filepath);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(file.getName());
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dInterface, int item) {
                switch (item) {
                    case 0:
                        openFile(file);
                        break;
                    case 1:
                        // The rename dialog starts with the current name in its text field.
                        final Dialog dialog = new Dialog(getContext());
                        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                        dialog.setTitle("Rename");
                        dialog.setContentView(R.layout.rename_dialog);
                        dialog.setCancelable(true);
                        TextView rename = dialog
                                .findViewById(R.id.rename_file_text);
                        rename.setText(file.getName());

                        Button btnOk = dialog
                                .findViewById(R.id.rename_button);
                        btnOk.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                TextView rename = dialog
                                        .findViewById(R.id.rename_file_text);
                                CharSequence name = rename.getText();
                                // An empty field shows an error and keeps the dialog open.
                                // Otherwise the original path and the typed name go to FileUtils,
                                // and the list is refreshed before the dialog closes.
                                if (name.length() == 0) {
                                    rename.setError("enter valid name");
                                } else {
                                    FileUtils.renameTarget(filepath,
                                            rename.getText().toString());
                                    refresh();
                                    dialog.dismiss();
                                }
                            }
                        });

                        Button btnCancel = dialog
                                .findViewById(R.id.cancel_dialog);
                        btnCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    case 2:
                        final AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(getContext());

                        // Setting Dialog Title
                        deleteBuilder.setTitle("Delete File");
                        deleteBuilder.setMessage("Are you sure you want to delete "
                                + file.getName() + " ? ");

                        // Only "yes" deletes the file and refreshes the list; "no" just closes the
                        // dialog.
                        deleteBuilder.setPositiveButton("yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        FileUtils.deleteTarget(filepath);
                                        refresh();
                                    }
                                });

                        deleteBuilder.setNegativeButton("no",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        deleteBuilder.show();
                        break;
                    case 3:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        startActivity(Intent.createChooser(intent, "Share via :"));
                        break;

                    default:
                        break;
                }

            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }


    public void openFile(File file) {

        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        // The MIME type comes from the file name alone, and the choice of app is left to a
        // chooser.
        String mimetype = MimeTypes.getMimeType(file.getName());

        intent.setDataAndType(Uri.fromFile(file), mimetype);
        try {
            startActivity(Intent.createChooser(intent, "Open file"));
        } catch (Exception e) {
            Toast.makeText(getContext(), "No application to open file",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Walks the tree depth first. Each subdirectory's files are inserted where that directory
     * appears in listFiles, whose order is not specified. listFiles returns null for a path that
     * is not a readable directory, so a toast can appear for nested directories too.
     */
    private List<File> getListFiles(File parentDir) {

        ArrayList<File> inFiles = new ArrayList<File>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    inFiles.addAll(getListFiles(file));
                } else {
                    inFiles.add(file);
                }
            }
        } else {
            Toast.makeText(getContext(), "No File", Toast.LENGTH_LONG).show();
        }
        return inFiles;
    }


    private void refresh() {
        // Rescans the directory so files and the new adapter reflect the rename or delete, keeping
        // positions aligned with previews.
        if (getListFiles(new File(FFmpegUtils.getBrinoMexOutputDir())) != null) {
            files = getListFiles(new File(FFmpegUtils.getBrinoMexOutputDir()));
            // A new adapter is built instead of updating the old one, so the listeners must be set
            // on it again.
            VideoPreviewAdapter a = new VideoPreviewAdapter(getContext(), getVideoPreviews());
            a.setListeners(clickListener, longclickListener);
            RecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
            recyclerView.setAdapter(a);
            a.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v, int position) {

        // Same behavior as clickListener, so the position must index files.
        openFile(files.get(position));

    }

    @Override
    public void onLongClick(View v, int position) {

        // Same behavior as longclickListener, opening the operations dialog for the file at that
        // position.
        showOperations(files.get(position).getAbsolutePath());

    }
}
