package com.database.persontracker.lite.Activites;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.database.persontracker.lite.R;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ResultCnic extends AppCompatActivity {

    String number,url;
    ArrayList<String> namelist = new ArrayList<>();
    ArrayList<String> cniclist = new ArrayList<>();
    ArrayList<String> addreslist = new ArrayList<>();
    ArrayList<String> city = new ArrayList<>();
    ArrayList<String> cellnumlist = new ArrayList<>();
    EditText name_et,mob_1,mob_2,mob_3,mob_4,mob_5,address,cnic_et;
    RotateLoading rotateLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_cnic);

        name_et = (EditText) findViewById(R.id.namecnic);
        mob_1 = (EditText) findViewById(R.id.cell1);
        mob_2 = (EditText) findViewById(R.id.number2);
        mob_3 = (EditText) findViewById(R.id.number3);
        mob_4 = (EditText) findViewById(R.id.number4);
        mob_5 = (EditText) findViewById(R.id.number5);
        address = (EditText) findViewById(R.id.address);
        cnic_et = (EditText) findViewById(R.id.cnic);
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        rotateLoading.start();


        number =  getIntent().getStringExtra("number");

        DownloadWebPageTask download= new DownloadWebPageTask();
        download.execute();
    }


    public void backresultCnic(View view) {

        Intent intent = new Intent(ResultCnic.this, Search.class);
        startActivity(intent);
        ResultCnic.this.finish();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent = new Intent(ResultCnic.this, Search.class);
        startActivity(intent);
        ResultCnic.this.finish();
    }

    public class DownloadWebPageTask extends AsyncTask<Element, Void, Elements> {

        Elements links;

        @Override
        protected Elements doInBackground(Element... element) {

            StringBuilder builder = new StringBuilder();
            try {


                 Document doc = Jsoup.connect("http://records.example//api_beta_v1/search_num.php?api_key=YOUR_API_KEY&api_pass=YOUR_API_PASS&num="+P_Result.encodeQueryValue(number)).get();
                 String title = doc.title();
                 links = doc.select("td");


                for (int i = 0; i<links.size();i++)
                {
                    Element check =links.get(i);


                    Log.d("elem", String.valueOf(check.getElementsByAttributeValue("id","cnic").text()));

                }

                builder.append(title).append("\n");
                for (Element link : links) {

                    builder.append(link.attr("id=number")).append(link.text()).append("\n");
                }

            } catch (IOException e) {
                builder.append("Error : ").append(e.getMessage()).append("n");
            }

            return links;
        }

        @Override
        protected void onPostExecute(Elements result) {

            if (result == null)
            {

                Toast.makeText(ResultCnic.this,"sorry try again",Toast.LENGTH_SHORT).show();

            }
            else
            {


                for (int i = 0; i<result.size();i++) {

                    if (links.get(i).getElementsByAttributeValue("id", "firstname").hasText()) {
                        // Has text
                        namelist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "firstname").text()));
                    } else {
                        namelist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "name").text()));
                    }
                    cniclist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "cnic").text()));

                        if (links.get(i).getElementsByAttributeValue("id", "city").hasText()){
                            city.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "city").text()));
                        }
                        else {
                            if (links.get(i).getElementsByAttributeValue("id", "address1").hasText()) {

                                addreslist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "address1").text()));
                            } else {
                                addreslist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "address").text()));


                            }
                        }

                    cellnumlist.add(String.valueOf(links.get(i).getElementsByAttributeValue("id", "number").text()));

                }

                namelist.removeAll(Arrays.asList(""));
                cellnumlist.removeAll(Arrays.asList(""));
                addreslist.removeAll(Arrays.asList(""));
                cniclist.removeAll(Arrays.asList(""));
                city.removeAll(Arrays.asList(""));
                if (city.size()>=1)
                {
                    address.setText(city.get(0));
                }
                else if (addreslist.size() <0){

                    address.setText("");
                }
                else if (addreslist.size()>0){
                    String fruit = addreslist.get(0);
                   String result2 = fruit.substring(fruit.lastIndexOf(" ")+1).trim();
                    address.setText("" + result2);

                }
                else {
                    address.setText("");
                }


                if (namelist.size() <= 0) {
                    name_et.setText("");
                    Toast.makeText(ResultCnic.this, "No Record Found", Toast.LENGTH_SHORT).show();

                } else {
                    name_et.setText(namelist.get(0));
                }

                if (cniclist.size() <= 0) {
                    cnic_et.setText("");
                } else {
                    cnic_et.setText(cniclist.get(0));
                }


                if (cellnumlist.size() <= 0) {

                    mob_1.setText("");
                    mob_2.setText("");
                    mob_3.setText("");
                    mob_4.setText("");
                    mob_5.setText("");
                } else if (cellnumlist.size() == 1) {
                    mob_1.setText(cellnumlist.get(0));
                    mob_2.setText("Not Found");
                    mob_3.setText("Not Found");
                    mob_4.setText("Not Found");
                    mob_5.setText("Not Found");

                }
                else if(cellnumlist.size() == 2){
                    mob_1.setText(cellnumlist.get(0));
                    mob_2.setText(cellnumlist.get(1));
                    mob_3.setText("Not Found");
                    mob_4.setText("Not Found");
                    mob_5.setText("Not Found");
                }
                else if(cellnumlist.size() == 3)
                {
                    mob_1.setText(cellnumlist.get(0));
                    mob_2.setText(cellnumlist.get(1));
                    mob_3.setText(cellnumlist.get(2));
                    mob_4.setText("Not Found");
                    mob_5.setText("Not Found");

                }
                else if (cellnumlist.size() == 4)
                {

                    mob_1.setText(cellnumlist.get(0));
                    mob_2.setText(cellnumlist.get(1));
                    mob_3.setText(cellnumlist.get(2));
                    mob_4.setText(cellnumlist.get(3));
                    mob_5.setText("Not Found");
                }
                else {

                    String checksiz = String.valueOf(cellnumlist.size());
                    Toast.makeText(ResultCnic.this,"siz is" + checksiz,Toast.LENGTH_SHORT).show();
                    mob_1.setText(cellnumlist.get(0));
                    mob_2.setText(cellnumlist.get(1));
                    mob_3.setText(cellnumlist.get(2));
                    mob_4.setText(cellnumlist.get(3));
                    mob_5.setText(cellnumlist.get(4));
                }
            }

            rotateLoading.stop();
        }
    }



}
