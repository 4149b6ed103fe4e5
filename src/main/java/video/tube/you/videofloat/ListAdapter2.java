/*
 * Lists favorites rows, each inflated from favoriteitem with its title and two round buttons. The
 * play button reads the database key "url" once and, when the value is not empty, starts minim
 * through startService with the base plus "/vid.php?x=" plus the row's url, and the row's search
 * text. The delete button removes the row's URL from the SQLite table through SQLiteActivity and
 * then starts MainActivity. Tapping the row itself opens web with the row's url, title and search
 * text. Every action that starts something also finishes the hosting activity.
 */
package video.tube.you.videofloat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter2 extends BaseAdapter {
    private List<favorites> dataList = null;
    LayoutInflater inflater;
    Context context;
    private ArrayList<favorites> arraylist;
    /**
     * Base address last read from the key "url". It is shared by every row's play button, so each
     * tap overwrites it.
     */
    String urlurl;

    /**
     * dataList is the caller's list, so clear empties it for the caller too.
     */
    public ListAdapter2(Activity context, List<favorites> list) {

        this.context=context;
        dataList = list;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(list);

    }

    @Override
    public int getCount() {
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

        // Declared final so the delete listener can take its context from this row.
        final View item = inflater.inflate(R.layout.favoriteitem, null,true);
        TextView txtTitle = item.findViewById(R.id.textView);
        txtTitle.setText(dataList.get(position).getTitle());

        CircleButton playButton = item.findViewById(R.id.imageButton3);
        CircleButton deleteButton = item.findViewById(R.id.imageButton4);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap reads "url" once and launches minim with it.
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference myRef = database.getReference("url");
                // A single read per tap. Nothing happens when the read is cancelled.
                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        urlurl=dataSnapshot.getValue(String.class);

                        if(!"".equals(urlurl)){

                            Intent ii = new Intent(context, minim.class);
                            // With base "B" and a row url of "abc" the extra is "B/vid.php?x=abc".
                            ii.putExtra("url",urlurl+"/vid.php?x="+ dataList.get(position).getUrl());
                            ii.putExtra("search", dataList.get(position).getSearch());
                            context.startService(ii);
                            ((Activity) context).finish();

                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });

            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Write must come before deleteRow, which uses the database that Write opens. URL
                // is the table's primary key, so at most one row is removed.
                SQLiteActivity db = new SQLiteActivity(item.getContext());
                db.Write();
                db.deleteRow(dataList.get(position).getUrl());
                db.close();
                // The row is not removed from dataList here. Instead, MainActivity is started with
                // "pages" set to "dalali", and this activity is finished.
                Intent i = new Intent(context, MainActivity.class);
                i.putExtra("pages","dalali");
                context.startActivity(i);
                ((Activity) context).finish();
            }
        });



        item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // Unlike the video adapters, no "duree" extra is sent, and the search text comes
                // from the row rather than from the adapter.
                Intent i = new Intent(context,web.class);
                i.putExtra("url", dataList.get(position).getUrl());
                i.putExtra("titre", dataList.get(position).getTitle());
                i.putExtra("search", dataList.get(position).getSearch());
                context.startActivity(i);
                ((Activity) context).finish();
            }

        });
        return item;

    }

    public void clear(String s){
        arraylist.clear();
        dataList.clear();
    }

    /**
     * Replaces only the copy. Rows still come from dataList.
     */
    public void updateAdapter(ArrayList<favorites> list){
        arraylist=list;
        notifyDataSetChanged();
    }

}
