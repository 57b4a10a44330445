package com.example.nj_office.ddsd.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared base of the "plain pages": one cmdAction named after the page, whose answer is
 * listed as label/value rows.
 * <p>
 * Use: extend it, give the class a public no-arg constructor and implement
 * <ul>
 * <li>{@code getPageUrl()}: where to post, e.g. {@code Common.BASE_URL + CommonUtilities.URL_DDSD};</li>
 * <li>{@code getCmdAction()}: the cmdAction (also the request tag), e.g. "getSIPInfo_RESTws"; by
 * default the "cmdAction" argument;</li>
 * <li>{@code addParams(params)}: add the selection the host keeps (cmdAction is already in).</li>
 * </ul>
 * The page loads once its view exists ({@code onActivityCreated}); call {@code load()} to ask again
 * (e.g. after the host's selection changed). Optional hooks: {@code onAnswer(answer)} runs after a
 * success answer has been listed (fill a header, keep figures); {@code onRowClick(row)} runs when a
 * row is tapped, with that row's JSON object.
 * <p>
 * Answer shape: {@code {"status":"success","data":[{"label":"SIP Count","value":"42"}, ...]}}.
 * Any other status shows {@code message} (or "No Data Available"); a success with no rows shows
 * "No Data Available". Views: layout {@code fragment_plain_page}, rows {@code row_label_value}
 * (ids {@code text_label}, {@code text_value}).
 */
public abstract class PlainPageFragment extends BaseFragment {

    private RecyclerView mListRows;
    private TextView mTextMessage;
    private ProgressBar mProgressPage;
    private final ArrayList<JSONObject> mRows = new ArrayList<>();

    protected abstract String getPageUrl();

    protected String getCmdAction() {
        return getArguments().getString("cmdAction");
    }

    protected abstract void addParams(ArrayList<NameValuePair> params);

    protected void onAnswer(JSONObject answer) throws Exception {
    }

    protected void onRowClick(JSONObject row) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plain_page, container, false);
        mListRows = (RecyclerView) view.findViewById(R.id.recycler_plain_page);
        mTextMessage = (TextView) view.findViewById(R.id.text_plain_page_message);
        mProgressPage = (ProgressBar) view.findViewById(R.id.progress_plain_page);
        mListRows.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListRows.setAdapter(new RowAdapter());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        load();
    }

    public void load() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", getCmdAction()));
        addParams(params);
        mProgressPage.setVisibility(View.VISIBLE);
        mTextMessage.setVisibility(View.GONE);
        DoerUtils.initHttpRequest(this, getPageUrl(), false, getCmdAction(), params);
    }

    @Override
    public void processrequest(String response, String tag) throws Exception {
        mProgressPage.setVisibility(View.GONE);
        mRows.clear();
        JSONObject answer = new JSONObject(response);
        String message = "No Data Available";
        if ("success".equals(answer.optString("status"))) {
            JSONArray data = answer.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                mRows.add(data.getJSONObject(i));
            }
        } else {
            message = answer.optString("message", message);
        }
        mListRows.getAdapter().notifyDataSetChanged();
        mTextMessage.setText(message);
        mTextMessage.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
        if (!mRows.isEmpty()) {
            onAnswer(answer);
        }
    }

    @Override
    public void processFailure(int code) {
        mProgressPage.setVisibility(View.GONE);
        mTextMessage.setText("No Data Available");
        mTextMessage.setVisibility(View.VISIBLE);
    }

    private class RowAdapter extends RecyclerView.Adapter<RowAdapter.RowHolder> {

        class RowHolder extends RecyclerView.ViewHolder {
            TextView label, value;

            RowHolder(View view) {
                super(view);
                label = (TextView) view.findViewById(R.id.text_label);
                value = (TextView) view.findViewById(R.id.text_value);
            }
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_label_value, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            final JSONObject row = mRows.get(position);
            holder.label.setText(row.optString("label"));
            holder.value.setText(row.optString("value"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRowClick(row);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
