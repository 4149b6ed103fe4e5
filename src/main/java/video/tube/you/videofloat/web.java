package video.tube.you.videofloat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows one video from the extras url (its id), titre, duree and search: its page from the
 * backend, a button that saves it as a favorite and one that hands it to the floating player.
 */
public class web extends AppCompatActivity {
    String urlurl,url,titre,search;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);

        url = getIntent().getStringExtra("url");
        titre = getIntent().getStringExtra("titre");
        search = getIntent().getStringExtra("search");
        ((TextView) findViewById(R.id.titre)).setText(titre);
        ((TextView) findViewById(R.id.duree)).setText(getIntent().getStringExtra("duree"));
        webView = findViewById(R.id.webview);

        FirebaseDatabase.getInstance().getReference("url").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                urlurl = dataSnapshot.getValue(String.class);
                if (!"".equals(urlurl)) {
                    webView.loadUrl(urlurl + "/vid.php?x=" + url);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A video already saved keeps its one row.
                SQLiteActivity db = new SQLiteActivity(web.this);
                db.Write();
                if (!db.IsAlreadyExist(url)) {
                    db.insert(titre, url, search);
                }
                db.close();
            }
        });

        findViewById(R.id.floating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same extras that ListAdapter2 gives minim.
                Intent ii = new Intent(web.this, minim.class);
                ii.putExtra("url", urlurl + "/vid.php?x=" + url);
                ii.putExtra("search", search);
                startService(ii);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back returns to the results of this video's search.
        Intent i = new Intent(getApplicationContext(), listview.class);
        i.putExtra("search", search);
        startActivity(i);
        finish();

    }
}
