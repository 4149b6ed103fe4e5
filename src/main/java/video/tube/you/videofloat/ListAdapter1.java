/*
 * Binds video_2 rows to trenditem rows, setting the duration and title text views and loading each
 * image from the row's pic address on a background AsyncTask. The adapter reads the caller's list
 * directly as dataList and keeps a separate arraylist that getView never reads. A tap opens web
 * with the row's url, duration and title and the adapter's search text, then finishes the host
 * activity.
 */
package video.tube.you.videofloat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ListAdapter1 extends BaseAdapter {
    private List<video_2> dataList = null;
    LayoutInflater inflater;
    Context context;
    private ArrayList<video_2> arraylist;
    /**
     * Sent as the "search" extra on each tap. Because the listener reads this field at tap time,
     * setSearch also affects rows already drawn.
     */
    String search;

    /**
     * dataList is the caller's own list, so clear empties the caller's list as well. arraylist is
     * an independent copy.
     */
    public ListAdapter1(Activity context, List<video_2> list,String s) {

        this.context=context;
        dataList = list;
        search=s;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(list);

    }

    @Override
    public int getCount() {
        // Counts dataList, so after clear the list has zero rows once it redraws.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){

        // A new row is inflated on every call, and every call starts its own image download.
        View item = inflater.inflate(R.layout.trenditem, null,true);
        TextView txtTitle = item.findViewById(R.id.titleid1);
        ImageView pic = item.findViewById(R.id.img1);
        TextView dure = item.findViewById(R.id.textView21);
        dure.setText(dataList.get(position).getDure());
        txtTitle.setText(dataList.get(position).getTitle());
        new DownloadImageTask(pic).execute(dataList.get(position).getPic());

        item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                Intent i = new Intent(context,web.class);
                // Values come from dataList at tap time, at the position captured when the row was
                // bound.
                i.putExtra("url", dataList.get(position).getUrl());
                i.putExtra("duree", dataList.get(position).getDure());
                i.putExtra("titre", dataList.get(position).getTitle());
                i.putExtra("search", search);
                // The host activity is finished right after. That cast depends on context holding
                // the Activity given to the constructor.
                context.startActivity(i);
                ((Activity) context).finish();
            }

        });
        return item;

    }

    public void setSearch(String s){
        search=s;
    }

    public String getsearch(){
        return search;
    }


    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            // Only urls[0] is used. Any failure while opening or decoding is printed and yields a
            // null bitmap.
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread. A null bitmap empties the ImageView.
            bmImage.setImageBitmap(result);
        }
    }


    public void clear(String s){
        // Empties both lists and swaps in the new search text, so the next redraw shows no rows.
        arraylist.clear();
        dataList.clear();
        search=s;
    }


    /**
     * Swaps only the copy before the redraw. The rows come from dataList.
     */
    public void updateAdapter(ArrayList<video_2> list){
        arraylist=list;
        notifyDataSetChanged();
    }

}
