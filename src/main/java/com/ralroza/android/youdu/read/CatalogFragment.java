/*
 * Lists either every chapter name from PageFactory's directory or, when the fragment has
 * arguments, this book's bookmarks newest first, each shown as its chapter name and first line. A
 * tap stores the target in PageFactory with setJump and closes the activity, leaving the reader to
 * open it when it resumes.
 */
package com.ralroza.android.youdu.read;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseFragment;
import com.ralroza.android.youdu.bean.BookBean;
import com.ralroza.android.youdu.read.db.BookMark;
import com.ralroza.android.youdu.read.util.PageFactory;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of MarkActivity: the catalogue (a tap reads that chapter) or, with arguments, the bookmarks of the
 * open book, newest first (a tap goes back to that place).
 */
public class CatalogFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_catalog, container, false);
        final PageFactory pageFactory = PageFactory.getInstance();
        List<BookBean> chapters = pageFactory.getDirectoryList();
        // Any arguments, even an empty Bundle, select bookmark mode; rows are ordered by id
        // descending, so the last one saved comes first.
        final List<BookMark> marks = getArguments() == null ? null
                : DataSupport.where("bookId = ?", pageFactory.getBookId()).order("id desc").find(BookMark.class);
        List<String> items = new ArrayList<>();
        if (marks == null) {
            for (BookBean bean : chapters) {
                items.add(bean.getName());
            }
        } else {
            for (BookMark mark : marks) {
                // mark.getChapter is used as an index into the directory, so it must lie within
                // the list loaded now.
                items.add(chapters.get(mark.getChapter()).getName() + "\n" + mark.getText());
            }
        }
        // Row positions match items one to one, and so match chapters or marks, which the click
        // handler relies on.
        list.setAdapter(new ArrayAdapter<>(getContext(), R.layout.listitem_catalog, R.id.TvName, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (marks == null) {
                    // In catalogue mode the row position is the chapter index, opened at start 0;
                    // a bookmark gives its own chapter and saved page start.
                    pageFactory.setJump(position, 0);
                } else {
                    pageFactory.setJump(marks.get(position).getChapter(), marks.get(position).getPosition());
                }
                // Finishing returns to the reader, whose onResume reads the jump and clears it.
                getActivity().finish();
            }
        });
        return list;
    }
}
