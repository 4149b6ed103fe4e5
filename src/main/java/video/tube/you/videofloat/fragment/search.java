/*
 * Shows a text field and a floating button that opens the listview activity with the typed text as
 * its "search" extra. A blank entry shows a toast instead.
 */
package video.tube.you.videofloat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import video.tube.you.videofloat.R;
import video.tube.you.videofloat.listview;

public class search extends Fragment {
    FloatingActionButton btn;
    EditText txt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search, container, false);

        btn = rootView.findViewById(R.id.button);
        txt = rootView.findViewById(R.id.editText);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(rootView.getContext(), listview.class);
                // The extra carries the raw text and only the emptiness check trims it, so "  rap
                // " is sent with its spaces while "   " shows the toast.
                i.putExtra("search",txt.getText().toString());
                if(txt.getText().toString().trim().isEmpty())
                {
                    Toast.makeText(rootView.getContext(),"Please write a word \n to search for it",Toast.LENGTH_SHORT).show();
                }else {
                    startActivity(i);
                }

            }
        });


        return rootView;
    }

}
