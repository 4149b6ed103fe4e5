/*
 * Activity that shows search results for the "search" extra it was started with. It watches the
 * database key "url" for a base address, and on each non-empty value runs Title, which fetches
 * page 1 of base plus "/dol.php" with Jsoup. Title gathers four parallel lines of text from the
 * page in StringBuilder fields, then zips them into video_2 rows in arraylist and shows them
 * through a new ListAdapter. Submitting a new query restarts this activity with that query. The
 * options menu opens external pages or a share chooser, and a banner ad is loaded on create.
 */
package video.tube.you.videofloat;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.Normalizer;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class listview extends AppCompatActivity {
    ListView listview;
    /**
     * urlurl is the base address read from the key "url". value is the search text handed to
     * ListAdapter, which a submitted query replaces.
     */
    String urlurl,value;
    ListAdapter adapter;
    AdView mAdView;
    AdRequest adRequest;
    Context cn;
    DatabaseReference myRef;
    ValueEventListener listener;
    /**
     * builder to builder3 collect one line per scraped element: images, durations, titlee text and
     * hreff text, in that order. Row i is built from line i of each.
     */
    final StringBuilder builder = new StringBuilder();
    final StringBuilder builder1 = new StringBuilder();
    final StringBuilder builder2 = new StringBuilder();
    final StringBuilder builder3 = new StringBuilder();

    /**
     * Rows pile up here across runs. ListAdapter keeps this same list as its dataList, so
     * adapter.clear empties it too.
     */
    ArrayList<video_2> arraylist = new ArrayList<>();

    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);

        // Application context, used to build the restart intent in the search listener.
        cn = getApplicationContext();

        listview=findViewById(R.id.listviewid);

        mAdView = findViewById(R.id.adview);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The launching intent must carry extras, because getExtras returns null otherwise and
        // this line throws.
        value= getIntent().getExtras().getString("search");

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The string stored under this key is the base address of every page fetch.
        myRef = database.getReference("url");

        // Every non-empty value of "url" starts another fetch of page 1. Because the builders are
        // fields, a second fetch appends to the first fetch's lines. onDestroy stops this.
        listener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                urlurl=dataSnapshot.getValue(String.class);

                if(!"".equals(urlurl)){

                    // This call always asks for page 1. A new Title is made each time because an
                    // AsyncTask can execute only once.
                    Title d = new Title(getIntent().getExtras().getString("search"),1);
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
    protected void onDestroy() {
        myRef.removeEventListener(listener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){

        // Back always goes to MainActivity and finishes this screen.
        Intent i = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(i);
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);

        MenuItem item = menu.findItem(R.id.search);
        SearchView searchview = (SearchView) item.getActionView();

        // Submitting a query clears the shown list, if any has arrived, then restarts this screen
        // with the query as its "search" extra.
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                value=query;
                if (adapter != null) adapter.clear(value);
                Intent i = new Intent(cn,listview.class) ;
                i.putExtra("search",query);
                startActivity(i);
                finish();
                // Returning false leaves the SearchView's default submit handling in place.
                return false;

            }
            public boolean onQueryTextChange(String newText) {
                return false;
            }

        } );
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the three ids handled here. For any other id the superclass decides.
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-info.example/home")));
        } else if (id == R.id.action_help) {
            String appPackageName = getPackageName();
            try {
                // Tries the store app first. If no activity can handle that intent, the web store
                // page for the same package id is opened instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else if (id == R.id.menu_item_share) {
            String appPackageNames = getPackageName();
            try {
                // Plain-text share offered through a chooser. Any exception while starting it is
                // swallowed.
                Intent monIntent = new Intent(android.content.Intent.ACTION_SEND);
                monIntent.setType("text/plain");
                monIntent.putExtra(Intent.EXTRA_SUBJECT, "Ghost Tube");
                String sAux = "\nLet me recommend you this application \n";
                sAux = sAux + "it will let you to watch videos and run any other app simultanuous \n";
                sAux = sAux + "http://play.google.com/store/apps/details?id=" + appPackageNames + " \n\n";
                monIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(monIntent, "choose one"));
            } catch (Exception e) {
            }

        } else {

            handled = super.onOptionsItemSelected(item);

        }

        return handled;
    }

    public static String stripAccents(String s) {
        // NFD splits an accented letter into its base letter plus a combining mark, and the regex
        // then drops the mark, so "é" becomes "e".
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }

    private class Title extends AsyncTask<Void, Void, Void> {

        /**
         * Search text and page number for one fetch. Set them before execute, since each task runs
         * only once.
         */
        String title;Integer page;

        private Title(String title,Integer page) {
            this.title = title;this.page = page;
        }

        public void setTitle(String s){
            this.title=s;
        }

        public void setPage(int s){
            this.page=s;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the fetch. The dialog is stored in an activity field so
            // onPostExecute can dismiss it.
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(listview.this);
            // Set progressdialog title
            mProgressDialog.setTitle("Searching For video");
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // title here is still the field, because the local Elements named title shadows it
                // only from its declaration onward. URLEncoder turns "cat videos" into
                // "cat+videos", so the request becomes the base plus
                // "/dol.php?x=cat+videos&page=1".
                Document doc = Jsoup.connect(urlurl + "/dol.php?x="+URLEncoder.encode(title, "UTF-8")+"&page="+page).get();
                Elements pics = doc.select("img");
                Elements url = doc.select("hreff");
                Elements duree = doc.select("dodge");
                Elements title = doc.select("titlee");


                // Each img adds exactly one line: its data-thumb attribute when the tag's HTML
                // mentions data-thumb, otherwise its src.
                for(Element link : pics ){

                    if(link.toString().contains("data-thumb")){
                        builder.append(link.attr("data-thumb")+"\n");
                        
                    }else{
                        builder.append(link.attr("src")+"\n");
                        
                    }
                }

                // One line per dodge element: the text of its video-time span, or the literal
                // "Channel" when the element has no such span.
                for(Element link : duree){

                    if(link.toString().contains("video-time")){
                        builder1.append(link.select("span[class=video-time]").text()+"\n");
                       
                    }else{
                        builder1.append("Channel"+"\n");
                        

                    }
                }

                for( Element link : title){

                    builder2.append(link.text().replaceAll("\"","\\\"")+"\n");

                }

                for(Element link : url ){

                    // One line per hreff element, with "/watch?v=" removed, so "/watch?v=abc"
                    // becomes "abc".
                    builder3.append(link.text().replace("/watch?v=","")+"\n");
                }

            } catch (IOException e) {
                // The marker has no newline. With nothing collected, split gives ["dfdf"] and the
                // loop below runs zero times. After two image lines it gives three entries, and
                // rows 0 and 1 are tried.
                builder.append("dfdf");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // split drops trailing empty strings, so each array holds one entry per collected
            // line, but s keeps (-1) the empty entry after the last newline.
            String[] s=builder.toString().split("\n", -1);
            String[] s1=builder1.toString().split("\n");
            String[] s2=builder2.toString().split("\n");
            String[] s3=builder3.toString().split("\n");

            // Stops before that empty entry. With 5 images, indices 0 to 4 are tried. A row is
            // skipped when any list is too short for its index.
            for(int i=0;i<s.length-1;i++) {

                try {
                    // Arguments go in the order titlee lines, hreff lines, image lines, duration
                    // lines.
                    video_2 abboudi = new video_2(s2[i],s3[i],s[i], s1[i]);
                    arraylist.add(abboudi);
                } catch (Exception e) {

                }

            }

            // Each run builds a new adapter over the same arraylist, and updateAdapter receives
            // that same list, so the adapter's two lists are both this one.
            adapter=new ListAdapter(listview.this,arraylist,value);
            adapter.updateAdapter(arraylist);
            listview.setAdapter(adapter);
            // Closes the dialog that onPreExecute stored in the activity field.
            mProgressDialog.dismiss();
            cancel(true);
        }


    }

}
