/*
 * Fragment showing one page of nine frame choices, created through newInstance, which stores the
 * page position and frame type as arguments. onCreateView picks one of two layouts by type. Type 0
 * gives FrameSelectView cells that get frame bounds ids; any other type gives ImageFrameSelectView
 * cells that get frame ids. Each page covers a block of nine consecutive ids, so cell k of page p
 * gets p*9 + k.
 */
package com.telvavex.photoframetext;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FrameFragment extends Fragment {

    /**
     * Build fragments through this method, because the values travel in the argument Bundle, which
     * the framework keeps when it recreates the fragment.
     */
    public static final FrameFragment newInstance(int position, int type)
    {
        FrameFragment f =new FrameFragment();
        // The capacity of 2 matches the two values stored in the Bundle.
        Bundle bdl = new Bundle(2);
        bdl.putInt("PAGEID", position);
        bdl.putInt("FRAMETYPE", type);
        f.setArguments(bdl);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        FrameSelectView fsv1,fsv2,fsv3,fsv4,fsv5,fsv6,fsv7,fsv8,fsv9;
        ImageFrameSelectView ifsv1,ifsv2,ifsv3,ifsv4,ifsv5,ifsv6,ifsv7,ifsv8,ifsv9;



        View v;
        int pageId;
        // Turns the page position into the id of its first cell; position 2 gives 18, so its cells
        // use ids 18 to 26.
        pageId=getArguments().getInt("PAGEID")*9;
        // Only a type of exactly 0 selects the plain frame layout; any other value falls through
        // to the image layout.
        if(getArguments().getInt("FRAMETYPE")==0) {
            v = inflater.inflate(R.layout.myfragment_layout, container, false);

            // This layout must hold FrameSelectView views with ids frame1 to frame9, or the casts
            // throw.
            fsv1 =(FrameSelectView)v.findViewById(R.id.frame1);
            fsv1.setFrameBounds(pageId+0);

            fsv2 =(FrameSelectView)v.findViewById(R.id.frame2);
            fsv2.setFrameBounds(pageId+1);

            fsv3 =(FrameSelectView)v.findViewById(R.id.frame3);
            fsv3.setFrameBounds(pageId+2);

            fsv4 =(FrameSelectView)v.findViewById(R.id.frame4);
            fsv4.setFrameBounds(pageId+3);

            fsv5 =(FrameSelectView)v.findViewById(R.id.frame5);
            fsv5.setFrameBounds(pageId+4);

            fsv6 =(FrameSelectView)v.findViewById(R.id.frame6);
            fsv6.setFrameBounds(pageId+5);

            fsv7 =(FrameSelectView)v.findViewById(R.id.frame7);
            fsv7.setFrameBounds(pageId+6);

            fsv8 =(FrameSelectView)v.findViewById(R.id.frame8);
            fsv8.setFrameBounds(pageId+7);

            fsv9 =(FrameSelectView)v.findViewById(R.id.frame9);
            fsv9.setFrameBounds(pageId+8);
        }
        else   {
            // The image layout reuses the ids frame1 to frame9, but those views must be
            // ImageFrameSelectView.
            v = inflater.inflate(R.layout.images_fragment_layout, container, false);

            ifsv1 =(ImageFrameSelectView) v.findViewById(R.id.frame1);
            ifsv1.setFrameId(pageId+0);

            ifsv2 =(ImageFrameSelectView) v.findViewById(R.id.frame2);
            ifsv2.setFrameId(pageId+1);

            ifsv3 =(ImageFrameSelectView) v.findViewById(R.id.frame3);
            ifsv3.setFrameId(pageId+2);

            ifsv4 =(ImageFrameSelectView) v.findViewById(R.id.frame4);
            ifsv4.setFrameId(pageId+3);

            ifsv5 =(ImageFrameSelectView) v.findViewById(R.id.frame5);
            ifsv5.setFrameId(pageId+4);

            ifsv6 =(ImageFrameSelectView) v.findViewById(R.id.frame6);
            ifsv6.setFrameId(pageId+5);

            ifsv7 =(ImageFrameSelectView) v.findViewById(R.id.frame7);
            ifsv7.setFrameId(pageId+6);

            ifsv8 =(ImageFrameSelectView) v.findViewById(R.id.frame8);
            ifsv8.setFrameId(pageId+7);

            ifsv9 =(ImageFrameSelectView) v.findViewById(R.id.frame9);
            ifsv9.setFrameId(pageId+8);
        }
        return v;
    }

}
