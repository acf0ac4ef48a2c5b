/*
 * Lists every country from the World catalogue, sorted by name, each with its flag. The tapped
 * Country is reported through OnClickItem, which ChooseCountryDialog implements.
 */
package com.master.btschatlanguage.country;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blongho.country_data.Country;
import com.blongho.country_data.World;
import com.master.btschatlanguage.R;

import java.util.Collections;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
    List<Country> countryList;
    CountryAdapter.OnClickItem callBack;

    public CountryAdapter(CountryAdapter.OnClickItem callBack) {
        // The list is sorted in place with plain String.compareTo on names. This orders by
        // character code, so upper case and accented letters change the order; for example
        // "Zambia" sorts before "ecuador".
        countryList = World.getAllCountries();
        //sort names
        Collections.sort(countryList, (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public CountryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
        return new CountryAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryAdapter.ViewHolder holder, int position) {
        Country country = countryList.get(position);
        holder.tvCountry.setText(country.getName());
        // The flag is set straight from its drawable resource id, while ListChatActivity loads its
        // flag through Glide.
        holder.imgFlag.setImageResource(country.getFlagResource());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Country captured at bind time is sent, not the position, so the callback
                // gets the object this row shows.
                callBack.setOnClickItem(country);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgFlag;
        private TextView tvCountry;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCountry= itemView.findViewById(R.id.tv_country);
            imgFlag = itemView.findViewById(R.id.img_flag);
        }
    }

    /**
     * Package-private; ChooseCountryDialog, in the same package, implements it.
     */
    interface OnClickItem {
        void setOnClickItem(Country e);
    }
}
