/*
 * Binds a list of match schedule entries to RecyclerView rows. onCreateViewHolder inflates
 * item_schedule, and the nested ViewHolder looks up the row's date, team, venue, logo and
 * container views once. onBindViewHolder then fills those views from the ScheduleItem at the given
 * position: Glide loads the two logos, and each team container gets a background tint from the
 * item's color resource. The list and Context given to the constructor are kept as passed, so the
 * row count always follows items.size().
 */
package com.galritro.bakejdka.HomeActivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galritro.bakejdka.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {
    /**
     * Kept by reference, so edits to this list reach the screen only after the adapter is notified
     * of them.
     */
    ArrayList<ScheduleItem> items;
    Context context;

    public ScheduleAdapter(ArrayList<ScheduleItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ScheduleAdapter.ViewHolder holder, int position) {

        holder.dateText.setText(items.get(position).getDate());
        holder.teamNameText.setText(items.get(position).getTeamName());
        holder.vsTeamNameText.setText(items.get(position).getVsTeamName());
        holder.venueNameText.setText(items.get(position).getVenueName());

        // Glide loads each logo asynchronously into the recycled ImageView, so a bound row can
        // briefly show nothing before the image arrives.
        Glide.with(context)
                .load(items.get(position).teamLogo)
                .into(holder.teamLogo);

        Glide.with(context)
                .load(items.get(position).vsTeamLogo)
                .into(holder.vsTeamLogo);

        // teamColor and vsTeamColor are used as color resource IDs, which getColorStateList
        // resolves into tint lists for the two container backgrounds.
        holder.teamContainer.setBackgroundTintList(context.getResources().
                getColorStateList(items.get(position).teamColor));

        holder.vsTeamContainer.setBackgroundTintList(context.getResources().
                getColorStateList(items.get(position).vsTeamColor));

    }

    @Override
    public ScheduleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_schedule, parent, false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText, teamNameText, venueNameText, vsTeamNameText;
        private ImageView teamLogo, vsTeamLogo;
        private RelativeLayout teamContainer, vsTeamContainer;

        /**
         * Each child view is found once per holder, so binding a recycled row only sets values and
         * does not search the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date);
            teamNameText = itemView.findViewById(R.id.teamname);

            teamLogo = itemView.findViewById(R.id.teamlogo);

            venueNameText = itemView.findViewById(R.id.venuename);
            vsTeamNameText = itemView.findViewById(R.id.vsteamname);

            vsTeamLogo = itemView.findViewById(R.id.vsteamlogo);

            teamContainer = itemView.findViewById(R.id.rr);
            vsTeamContainer = itemView.findViewById(R.id.vsrr);
        }
    }
}
