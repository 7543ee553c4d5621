/*
 * Adapts a list of PlayerInfo entries to RecyclerView rows inflated from item_team. Each row's
 * TeamViewHolder looks up its four TextViews once when the row is created. onBindViewHolder then
 * copies the player's name, role, country and price at the requested position into those cached
 * views, so recycled rows reuse the lookups.
 */
package com.galritro.bakejdka.HomeActivity.Teamlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galritro.bakejdka.R;

import java.util.ArrayList;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.TeamViewHolder> {

      ArrayList<PlayerInfo> items;
      Context context;

      /**
       * The list is kept by reference. The row count and contents therefore follow whatever the
       * caller's list holds when rows are counted and bound.
       */
      public TeamAdapter(ArrayList<PlayerInfo> items, Context context) {
            this.items = items;
            this.context = context;
      }

      @Override
      public int getItemCount() {
            return items.size();

      }

      @Override
      public void onBindViewHolder( TeamViewHolder holder, int position) {


            holder.nameView.setText(items.get(position).getName());
            holder.roleView.setText(items.get(position).getRole());
            holder.countryView.setText(items.get(position).getCountry());
            holder.priceView.setText(items.get(position).getPrice());

      }

      @Override
      public TeamViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_team,parent,false);
            return new TeamViewHolder(view);
      }


      public class TeamViewHolder extends RecyclerView.ViewHolder {
            
            private TextView nameView;
            private TextView roleView;
            private TextView countryView;
            private TextView priceView;
            
            
            public TeamViewHolder( View view) {
                  
                  super(view);

                  // Each id must exist in item_team; otherwise findViewById returns null and
                  // setText in onBindViewHolder throws.
                  nameView = view.findViewById(R.id.playrname);
                  roleView = view.findViewById(R.id.rolname);
                  countryView = view.findViewById(R.id.countryname);
                  priceView = view.findViewById(R.id.prise);
                  
                  
            }
      }
}
