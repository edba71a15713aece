/*
 * Lets the user pick a country from a list showing flag, name and dial code, then returns the
 * choice to the caller. The adapter is fed allCountries if it was set beforehand, otherwise
 * CountryUtil.getCountries(). A tap stores the row index in the default shared preferences under
 * "country" and passes the selected country to finishWithCountry, which returns a RESULT_OK intent
 * and closes.
 */
package com.melbedex.lovestruckpremium;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.melbedex.lovestruckpremium.util.CountryUtil;
import com.zensatia.R;

public class PhoneCountrySelectionActivity extends BaseActivity
{
    public CountryUtil.Country[] allCountries = null;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_country_selection);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
        initTitlebar(getString(R.string.title_location));
        listView = (ListView) findViewById(R.id.list);
        final CustomListAdapter adapter = new CustomListAdapter(this, allCountries == null ? CountryUtil.getCountries() : allCountries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // commit writes synchronously before the activity finishes. The stored value is the
            // list position, so it maps back to a country only while the list order stays the
            // same.
            sharedPrefs.edit().putInt("country",position).commit();
            // getItemAtPosition returns the adapter's Country for that row.
            finishWithCountry((CountryUtil.Country)listView.getItemAtPosition(position),position);
        });
    }

    private void finishWithCountry(CountryUtil.Country selectedCountry, int index)
    {
        Bundle intentExtras = new Bundle();
        // The dial code is passed without the plus sign shown in the list; index repeats the row
        // position saved to preferences.
        intentExtras.putString("country_code", selectedCountry.dialCode);
        intentExtras.putString("country_name", selectedCountry.name);
        intentExtras.putInt("index",index);
        Intent intent = new Intent();
        intent.putExtras(intentExtras);
        setResult(RESULT_OK, intent);
        finish();
    }

    public class CustomListAdapter extends BaseAdapter
    {
        private Context context;
        private CountryUtil.Country[] items;

        public CustomListAdapter(Context context, CountryUtil.Country[] items)
        {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount()
        {
            return items.length;
        }

        @Override
        public Object getItem(int position)
        {
            return items[position];
        }

        @Override
        public long getItemId(int position)
        {
            // A row's id is its position; there is no stable id per country.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled row is reused and all three fields are overwritten, so no data from an
            // earlier country is left behind; a dial code of 44 displays as +44.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.phone_country_item, parent, false);
            CountryUtil.Country country = (CountryUtil.Country)getItem(position);
            ((TextView) convertView.findViewById(R.id.country)).setText(country.name);
            ((TextView) convertView.findViewById(R.id.code)).setText("+"+country.dialCode);
            ((ImageView) convertView.findViewById(R.id.flag)).setImageResource(CountryUtil.getResIcon(country));
            return convertView;
        }
    }
}
