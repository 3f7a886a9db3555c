package com.ralroza.android.youdu.read;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseFragment;
import com.ralroza.android.youdu.bean.BookBean;
import com.ralroza.android.youdu.read.util.PageFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录: the chapters of the open book; a tap reads that chapter.
 */
public class CatalogFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog, container, false);
        ListView mLvList = (ListView) view.findViewById(R.id.LvList);
        final PageFactory pageFactory = PageFactory.getInstance();
        List<String> names = new ArrayList<>();
        for (BookBean bean : pageFactory.getDirectoryList()) {
            names.add(bean.getName());
        }
        mLvList.setAdapter(new ArrayAdapter<>(getContext(), R.layout.listitem_catalog, R.id.TvName, names));
        mLvList.setSelection(pageFactory.getCurrentCharter());
        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageFactory.setJump(position, 0);
                getActivity().finish();
            }
        });
        return view;
    }
}
