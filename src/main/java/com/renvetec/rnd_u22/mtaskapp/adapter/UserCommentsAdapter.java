/*
 * Shows task comments from parallel lists of text, date, author and attachment path, and opens an
 * attachment when its row is tapped. A path of a single space means no attachment. Image paths
 * open Main2Activity with the path as the "picture" extra. Any other path goes through
 * DownloadFile, which saves the file under an "MTask" folder in external storage and then opens it
 * with FileOpen.
 */
package com.renvetec.rnd_u22.mtaskapp.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetec.rnd_u22.mtaskapp.Customview.FileDownloader;
import com.renvetec.rnd_u22.mtaskapp.Customview.FileOpen;
import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.activity.Main2Activity;
import com.renvetec.rnd_u22.mtaskapp.activity.TaskDetailsActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class UserCommentsAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater = null;
    ArrayList<String> Comments = new ArrayList<String>();
    ArrayList<String> Date = new ArrayList<String>();
    ArrayList<String> Assignee = new ArrayList<String>();
    ArrayList<String> File_path = new ArrayList<String>();
    ArrayList<String> idlist = new ArrayList<String>();
    String User_ID;
    /**
     * Set by the click handler to the image path passed on; getView declares its own local s, so
     * this field is only touched by clicks.
     */
    String s;

    /**
     * Keeps the caller's lists without copying them; Comments sets the row count, so Date,
     * Assignee and File_path need at least as many entries.
     */
    public UserCommentsAdapter(TaskDetailsActivity mainActivity, ArrayList<String> Comments, ArrayList<String> Date, ArrayList<String> Assignee, ArrayList<String> File_path) {
        this.Comments = Comments;
        this.Date= Date;
        context = mainActivity;
        this.Assignee = Assignee;
        this.File_path = File_path;
        inflater = (LayoutInflater) mainActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Comments.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView userComments, dateTimeTextView, Head,dateTextTextView,filepath;
        public LinearLayout content, contentWithBG;
        RelativeLayout DateLayout;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is local to this call, so every view is looked up again, including on
        // recycled rows.
        Holder viewHolder = new Holder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_commets, parent, false);
        }
        viewHolder.userComments = (TextView) convertView.findViewById(R.id.userComments);
        viewHolder.Head = (TextView) convertView.findViewById(R.id.userName);
        viewHolder.dateTimeTextView = (TextView) convertView.findViewById(R.id.dateTimeTextView);
        viewHolder.filepath = (TextView) convertView.findViewById(R.id.filepath);
        viewHolder.content = (LinearLayout) convertView.findViewById(R.id.content);
        viewHolder.contentWithBG = (LinearLayout) convertView.findViewById(R.id.contentWithBackground);
        viewHolder.DateLayout = (RelativeLayout) convertView.findViewById(R.id.DateLayout);
        viewHolder.userComments.setText(Comments.get(position)); ///text Views
        viewHolder.dateTimeTextView.setText(Date.get(position));
        viewHolder.Head.setText(Assignee.get(position));


        // Requires each date string to have at least 9 characters, or substring throws and the row
        // fails to draw.
        String day = Date.get(position).substring(0, 9);
        System.out.println("File_path " +File_path.get(position));
        // The single-space path is the no-attachment marker; its label is hidden with GONE so it
        // takes no space.
        if (File_path.get(position).equals(" ")){
            viewHolder.filepath.setText("sample");
            viewHolder.filepath.setVisibility(View.GONE);

        }else {
            viewHolder.filepath.setVisibility(View.VISIBLE);
            // Shows only the text after the last slash; for example, "docs/2/report.pdf" shows
            // "report.pdf", and a path with no slash shows whole, since lastIndexOf gives -1 and
            // the substring starts at 0.
            String s = File_path.get(position).substring(File_path.get(position).lastIndexOf("/")+1);
            viewHolder.filepath.setText(s);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row without an attachment does nothing.
                if (File_path.get(position).equals(" ")) {

                }
                else if (File_path.get(position).endsWith(".jpg") || File_path.get(position).endsWith(".jpeg") || File_path.get(position).endsWith(".png") || File_path.get(position).endsWith(".JPG")|| File_path.get(position).endsWith(".JPEG") || File_path.get(position).endsWith(".gif") || File_path.get(position).endsWith(".bmp")) {
                    try {
                        // Spaces are percent-encoded before the path is passed on; for example, "a
                        // b.png" becomes "a%20b.png".
                        if (File_path.get(position).contains(" ")) {
                            s = File_path.get(position).replaceAll(" ", "%20");
                        } else {
                            s = File_path.get(position);
                        }

                        Intent i = new Intent(context, Main2Activity.class);
                        i.putExtra("picture",s);
                        context.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The last slash-separated segment becomes the local file name; for example,
                    // "uploads/report.pdf" gives "report.pdf".
                    String[] pathParts = File_path.get(position).split("/");
                    String fileName = pathParts[pathParts.length - 1];
                    new DownloadFile().execute(File_path.get(position),fileName);
                }
            }
        });
        return convertView;
    }
    /**
     * Downloads params[0] into the MTask folder as params[1] in the background, then hands the
     * saved file to FileOpen on the UI thread.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog = new ProgressDialog(context);
        String fileName = null;
        @Override
        protected String doInBackground(String... params) {
            try {
                String fileUrl = params[0];
                fileName = params[1];
                // The file name from the path sets where the download is written, so two paths
                // ending in the same name share one local file.
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

                File folder = new File(extStorageDirectory, "MTask");
                // mkdir's result is not checked, so an existing folder is simply reused.
                folder.mkdir();

                File pdfFile = new File(folder, fileName);

                try{
                    // An IOException here is printed and the download is still attempted.
                    pdfFile.createNewFile();
                }catch (IOException e){
                    e.printStackTrace();
                }
                FileDownloader.downloadFile(fileUrl, pdfFile);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Returns the file name on success; any exception in this block returns null instead.
            return fileName;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String fileName) {

            progressDialog.dismiss();
            // Rebuilds the same MTask path from the returned name; an IOException from FileOpen is
            // printed and reported to the user with a toast.
            File dir = Environment.getExternalStorageDirectory();
            File pdfFile = new File(dir+"/MTask/"+fileName);
            try {
                FileOpen.openFile(context,pdfFile);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "File Not Available", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Downloads an image from a URL in the background and passes it to Main2Activity as PNG bytes.
     */
    private class imageload extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(context);
        Drawable drawable;
        Bitmap image;
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                // Reads the whole response stream at params[0] and decodes it into a bitmap; any
                // exception is caught and printed.
                image = BitmapFactory.decodeStream(new URL(params[0])
                        .openConnection().getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String res) {
            progressDialog.dismiss();
            // Encodes the bitmap as PNG, a lossless format for which the quality value 100 has no
            // effect, and sends the byte array under the same "picture" extra that the click
            // handler fills with a path string.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();

            Intent i = new Intent(context, Main2Activity.class);
            i.putExtra("picture",byteArray);
            context.startActivity(i);
        }
    }
}
