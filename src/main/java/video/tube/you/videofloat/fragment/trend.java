/*
 * Fills a grid of video_2 rows from a web page whose base address is stored under "url" in
 * Firebase. onCreate subscribes to that value, and each non-empty value starts a Title task. The
 * task fetches url + "/dol1.php" with Jsoup and writes four columns into the builder fields, one
 * newline-separated line per element. onPostExecute splits the columns, pairs them by index into
 * rows in arraylist, and refreshes the adapter that onCreateView attached to the grid. onDestroy
 * removes the listener.
 */
package video.tube.you.videofloat.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import video.tube.you.videofloat.ListAdapter1;
import video.tube.you.videofloat.R;
import video.tube.you.videofloat.video_2;

public class trend extends Fragment {

    /**
     * The builders are fields and are never cleared, so each Title run appends after whatever
     * earlier runs left in them.
     */
    final StringBuilder builder = new StringBuilder();
    final StringBuilder builder1 = new StringBuilder();
    final StringBuilder builder2 = new StringBuilder();
    final StringBuilder builder3 = new StringBuilder();

    ListAdapter1 adapter;
    ProgressDialog mProgressDialog;
    String value;
    Context cn;
    String url;
    DatabaseReference myRef;
    ValueEventListener listener;
    GridView listview;
    ArrayList<video_2> arraylist = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        cn = getContext();
        myRef = database.getReference("url");

        // Fires on each change of "url" until onDestroy. Every non-empty value starts a new Title
        // task.
        listener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                url = dataSnapshot.getValue(String.class);
                if (!"".equals(url)) {
                    Title d = new Title();
                    d.execute();
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value

            }
        });
    }

    @Override
    public void onDestroy() {
        // Without this, later changes to "url" would keep starting tasks for a destroyed fragment.
        myRef.removeEventListener(listener);
        super.onDestroy();
    }

    AdRequest adRequest;
    AdView mAdView ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = inflater.inflate(R.layout.trend, container, false);


        mAdView = rootView.findViewById(R.id.adview1);
        adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        listview = rootView.findViewById(R.id.grid);
        value = "rap";
        adapter = new ListAdapter1(getActivity(), arraylist,value);
        adapter.updateAdapter(arraylist);

        listview.setAdapter( adapter);

        return rootView;
    }


    /**
     * NFD splits an accented letter into its base letter plus combining marks, and the regex then
     * deletes those marks; for example, "é" becomes "e".
     */
    public static String stripAccents(String text)
    {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }
    /**
     * Shows a progress dialog, fetches the page off the main thread, then fills arraylist and
     * redraws the grid.
     */
    private class Title extends AsyncTask<Void, Void, Void> {

        public Title() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(trend.this.getContext());
            // Set progressdialog title
            mProgressDialog.setTitle("Searching For video");
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();

        }

        protected Void doInBackground(Void... params) {

            try {

                // Runs on the background thread because the fetch blocks; an IOException falls
                // through to the catch below.
                Document doc = Jsoup.connect(url + "/dol1.php").get();




                Elements pics = doc.select("img");
                Elements url = doc.select("hreff");
                Elements duree = doc.select("dodge");
                Elements title = doc.select("titlee");

                for(Element link: pics) {
                    // Uses the data-thumb attribute when the tag's HTML mentions it, otherwise
                    // src, so each img adds exactly one line.
                    if (link.toString().contains("data-thumb"))
                    {
                        builder.append(link.attr("data-thumb")).append("\n");
                    } else
                    builder.append(link.attr("src")).append("\n");

                }

                // Each dodge element adds one line: its video-time span text, or the word
                // "Channel" when that class is absent.
                for(Element link: duree) {
                    if (link.toString().contains("video-time"))
                    {
                        builder1.append(  link.select("span[class=video-time]").text()).append("\n");
                    } else
                        builder1.append("Channel").append("\n");

                }

                for(Element link: title) {
                    builder2.append( link.text().replaceAll("\"", "\\\"")).append("\n");

                }

                for(Element link: url) {
                    // Keeps only the id, so "/watch?v=abc" becomes "abc".
                    builder3.append( link.text().replace("/watch?v=","")).append("\n");

                }




            } catch (IOException e) {
                // No newline follows this text, so a builder holding only "dfdf" splits to one
                // element and the row loop runs zero times.
                builder.append("dfdf");
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {




            // The -1 keeps the empty entry after the last newline, the one entry the loop skips.
            String[] s = builder.toString().split("\n", -1);
            // Without -1, trailing empty strings are dropped, so these arrays can be shorter than
            // s; an index past their end throws, and the catch skips that row.
            String[] s1 = builder1.toString().split("\n");
            String[] s2 = builder2.toString().split("\n");
            String[] s3 = builder3.toString().split("\n");
            // Runs once per image line; for "a\nb\n", s is ["a","b",""] and the loop runs twice.
            for (int i = 0; i < s.length - 1; i++)
            {

                try{
                    // Rows pair columns by position: title from s2, id from s3, thumbnail from s
                    // and duration from s1.
                    video_2 abboudi = new video_2(s2[i], s3[i],s[i],s1[i]);
                    arraylist.add(abboudi);
                }catch (Exception e){
                }

            }

            // The grid shows the new rows only once the adapter is told of them.
            adapter.updateAdapter(arraylist);


            mProgressDialog.dismiss();

        }


    }
}
