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
import com.ralroza.android.youdu.read.db.BookMark;
import com.ralroza.android.youdu.read.util.PageFactory;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签: the bookmarks of the open book, newest first; a tap goes back to that place.
 */
public class BookMarkFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark, container, false);
        ListView mLvList = (ListView) view.findViewById(R.id.LvList);
        mLvList.setEmptyView(view.findViewById(R.id.TvEmpty));
        final PageFactory pageFactory = PageFactory.getInstance();
        final List<BookMark> marks = DataSupport.where("bookId = ?", pageFactory.getBookId())
                .order("id desc").find(BookMark.class);
        List<String> items = new ArrayList<>();
        for (BookMark mark : marks) {
            String name = mark.getChapter() < pageFactory.getDirectoryList().size()
                    ? pageFactory.getDirectoryList().get(mark.getChapter()).getName() : "";
            items.add(name + "\n" + mark.getText());
        }
        mLvList.setAdapter(new ArrayAdapter<>(getContext(), R.layout.listitem_catalog, R.id.TvName, items));
        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageFactory.setJump(marks.get(position).getChapter(), marks.get(position).getPosition());
                getActivity().finish();
            }
        });
        return view;
    }
}
