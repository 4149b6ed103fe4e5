/*
 * Shows the saved favorites in a grid under a banner ad, with a button that hands off to a
 * background service. When the view is created, the SQLite helper returns every record as one
 * newline-separated string. Each line is split into three fields and becomes a favorites row for
 * ListAdapter2. The button reads "url" from Firebase once, asks the reopened helper for its list
 * string, starts the minimlist service with a request URL built from both, and finishes the
 * hosting activity.
 */
package video.tube.you.videofloat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import video.tube.you.videofloat.ListAdapter2;
import video.tube.you.videofloat.R;
import video.tube.you.videofloat.SQLiteActivity;
import video.tube.you.videofloat.favorites;
import video.tube.you.videofloat.minimlist;

public class favorite extends Fragment {

    private  static String DBNAME="youtube.db";
    private  static String TABLE="videoYoutube";
    private  static String COLUMN_1="TITLE";
    private  static String COLUMN_2 ="URL";
    private  static String COLUMN_3 ="SEARCH";
    /**
     * Opened for each read and closed right after, so the click handler calls Read again before
     * getList.
     */
    SQLiteActivity db;
    GridView listview;
    ListAdapter2 adapter;
    ArrayList<favorites> arraylist = new ArrayList<>();
    String url;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    AdRequest adRequest;
    AdView mAdView ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = inflater.inflate(R.layout.favorite, container, false);

        mAdView = rootView.findViewById(R.id.adview1);
        adRequest = new AdRequest.Builder().build();


        mAdView.loadAd(adRequest);
        db = new SQLiteActivity(rootView.getContext());
         db.Read();

        // Each line of the string that getAll returns is one record; an empty result still gives
        // one empty element, which the parsing loop drops.
        String[] favoriteItems = db.getAll().split("\n");






        // All records are already copied into favoriteItems, so the database can close before the
        // grid is built.
        db.close();
        Button btn = rootView.findViewById(R.id.imageButton2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("url");

                // Reads "url" once, then starts the service and finishes the activity.
                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        url = dataSnapshot.getValue(String.class);
                        // Only an empty string is turned away; a null value also passes this test.
                        // Read is needed again because onCreateView closed the helper after its
                        // first read.
                        if (!"".equals(url)) {                db.Read();

                            String list = db.getList();

                            db.close();
                            Intent ii = new Intent(rootView.getContext(), minimlist.class);
                            ii.putExtra("search", "usa rap");
                            // With a url value U and a list string L, the service receives
                            // U/vid1.php?x=L.
                            ii.putExtra("url", url + "/vid1.php?x=" + list);
                            rootView.getContext().startService(ii);

                            ((Activity)rootView.getContext()).finish();
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // Failed to read value

                    }
                });
            }
        });



        listview = rootView.findViewById(R.id.list);

        // The fragment outlives its view, so a new view lists the rows anew.
        arraylist.clear();
        for (int i = 0; i < favoriteItems.length; i++)
        {

            try{
                String[] s = favoriteItems[i].split(" RDAIT ");


                // Fields in a record are separated by " RDAIT ". A record with fewer than three
                // parts throws at s[1] or s[2], and the catch skips just that record; for example,
                // an empty line splits to one part and is dropped.
                favorites row = new favorites(s[0], s[1], s[2]);
                arraylist.add(row);
            }catch (Exception e){
            }

        }

        adapter = new ListAdapter2(getActivity(), arraylist);
        adapter.updateAdapter(arraylist);

        listview.setAdapter( adapter);

        return rootView;
    }

}
