/*
 * Shows a full-screen picture chosen at random from five drawables, then sends the user on
 * according to the screen they came from. That source is read from the static
 * MyPreference.lastScreen and, for team and guide sources, from MyPreference.pendingAction; both
 * are shared state written elsewhere and must be set before this activity starts. onCreate fills
 * the image list, binds the two views, loads the picture with Glide and attaches two click
 * handlers. Tapping the picture opens a custom tab through SplashActivity and finishes, while
 * tapping the close image starts the activity mapped to lastScreen and finishes. lastScreen must
 * not be null, because a switch on a null String throws NullPointerException.
 */
package com.galritro.bakejdka;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.OD_PointActivity;
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.T_Ten_PointActivity;
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.T_Twentry_PointActivity;
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.Test_PointActivity;
import com.galritro.bakejdka.HomeActivity.FantasyGameActivity;
import com.galritro.bakejdka.HomeActivity.Guide.EnglishHindiActivity;
import com.galritro.bakejdka.HomeActivity.Guide.Guide_one;
import com.galritro.bakejdka.HomeActivity.Guide.Guide_two;
import com.galritro.bakejdka.HomeActivity.Guide.PredictionActivity;
import com.galritro.bakejdka.HomeActivity.ScheduleActivity;
import com.galritro.bakejdka.HomeActivity.ScoreActivity;
import com.galritro.bakejdka.HomeActivity.TeamActivity;
import com.galritro.bakejdka.HomeActivity.Teamlist.PlayerTeamActivity;
import com.galritro.bakejdka.HomeActivity.Teamlist.TeamSelectionActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Keeps no state of its own between launches beyond what MyPreference holds; each new instance
 * rebuilds its image list in onCreate.
 */
public class QuregaActivity extends AppCompatActivity {

    /**
     * Drawable resource IDs for the five candidate pictures, at indexes 0 to 4. Every load call
     * picks an index with getRandomInt(0, 4), so those bounds must stay in step with the list
     * size, or get can throw IndexOutOfBoundsException.
     */
    ArrayList<Integer> images = new ArrayList<Integer>();
    /**
     * fullImage shows the chosen picture and opens the custom tab when tapped; closeImage drives
     * the return navigation.
     */
    private ImageView fullImage, closeImage;

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qurega);

        // The list is filled before loadImage runs, because every branch there reads from it;
        // since it is an instance field, each activity instance starts empty and ends with exactly
        // five entries.
        images.add(R.drawable.f1);
        images.add(R.drawable.f2);
        images.add(R.drawable.f3);
        images.add(R.drawable.f4);
        images.add(R.drawable.f5);


        // Both views must be bound before loadImage, which passes fullImage to Glide as its
        // target, and before the listeners are attached to them.
        fullImage = findViewById(R.id.full_img);
        closeImage = findViewById(R.id.close_img);

        // lastScreen selects the branch; a value that matches no case leaves fullImage showing
        // whatever the layout gives it.
        loadImage(MyPreference.lastScreen);

        fullImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the source is the splash screen, StartActivity is launched before the tab
                // is opened, so the flow moves on to it. From any other source the activity only
                // finishes, and the user returns to whatever activity lies below it in the back
                // stack.
                if (MyPreference.lastScreen.equals("splashacti")) {
                    startActivity(new Intent(QuregaActivity.this, StartActivity.class));
                    SplashActivity.openCustomTab(QuregaActivity.this);
                    finish();
                } else {
                    SplashActivity.openCustomTab(QuregaActivity.this);
                    finish();
                }
            }
        });

        // Closing returns to the screen that opened this one.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Each case starts the screen mapped to lastScreen and then finishes this one, so
                // it does not stay in the back stack. An unmatched value does nothing, and because
                // back is disabled the user stays here until the picture or a valid close is
                // tapped. A null lastScreen throws NullPointerException at this switch.
                switch (MyPreference.lastScreen) {
                    case "splashacti":

                        startActivity(new Intent(QuregaActivity.this, StartActivity.class));
                        finish();

                        break;
                    case "startacti":

                        startActivity(new Intent(QuregaActivity.this, PlayActivity.class));
                        finish();

                        break;
                    case "playacti":

                        startActivity(new Intent(QuregaActivity.this, MainActivity.class));
                        finish();

                        break;
                    case "onbackpress":

                        // Starts nothing, so finishing brings the activity that was below this one
                        // in the back stack back to the front.
                        finish();

                        break;
                    case "exitacti":

                        startActivity(new Intent(QuregaActivity.this, ExitActivity.class));
                        finish();

                        break;

                    // The home_ sources map one to one to their screens; home_Prediction opens
                    // EnglishHindiActivity rather than PredictionActivity.
                    case "home_Game":

                        startActivity(new Intent(QuregaActivity.this, FantasyGameActivity.class));
                        finish();

                        break;


                    case "home_Schedule":

                        startActivity(new Intent(QuregaActivity.this, ScheduleActivity.class));
                        finish();

                        break;

                    case "home_Team":

                        startActivity(new Intent(QuregaActivity.this, TeamActivity.class));
                        finish();

                        break;


                    case "home_Score":

                        startActivity(new Intent(QuregaActivity.this, ScoreActivity.class));
                        finish();

                        break;

                    case "home_Prediction":

                        startActivity(new Intent(QuregaActivity.this, EnglishHindiActivity.class));
                        finish();

                        break;



                    case "teamselection":

                        startActivity(new Intent(QuregaActivity.this, PlayerTeamActivity.class));
                        finish();

                        break;

                    // Each point-table source returns to its own points activity. The keys differ
                    // in case and form, for example "t_twenty" against "T_ten_fragment", and must
                    // match the writer's strings exactly, because a String switch compares with
                    // equals.
                    case "Od_fragment":
                        startActivity(new Intent(QuregaActivity.this, OD_PointActivity.class));
                        finish();
                        break;

                    case "T_ten_fragment":
                        startActivity(new Intent(QuregaActivity.this, T_Ten_PointActivity.class));
                        finish();
                        break;

                    case "t_twenty":
                        startActivity(new Intent(QuregaActivity.this, T_Twentry_PointActivity.class));
                        finish();
                        break;

                    case "Test_fragment":
                        startActivity(new Intent(QuregaActivity.this, Test_PointActivity.class));
                        finish();
                        break;




                    // For a team source, the selected team travels in pendingAction. Each branch
                    // writes back the value it matched, so pendingAction still holds that team
                    // name when TeamSelectionActivity starts. Matching is case-sensitive, so
                    // "Rajasthan" and "rajasthan" differ. An unknown team gives no navigation, and
                    // a null pendingAction throws NullPointerException.
                    case "Team_name":

                        switch (MyPreference.pendingAction) {

                            case "bangalore":

                                MyPreference.pendingAction = "bangalore";

                                startActivity(new Intent(QuregaActivity.this, TeamSelectionActivity.class));
                                finish();
                                break;
                            case "punjab":

                                MyPreference.pendingAction = "punjab";

                                startActivity(new Intent(QuregaActivity.this, TeamSelectionActivity.class));
                                finish();
                                break;
                            case "Rajasthan":

                                MyPreference.pendingAction = "Rajasthan";

                                startActivity(new Intent(QuregaActivity.this, TeamSelectionActivity.class));
                                finish();
                                break;
                            case "chennai":

                                MyPreference.pendingAction = "chennai";

                                startActivity(new Intent(QuregaActivity.this, TeamSelectionActivity.class));
                                finish();
                                break;
                            case "delhi":

                                MyPreference.pendingAction = "delhi";

                                startActivity(new Intent(QuregaActivity.this, TeamSelectionActivity.class));
                                finish();
                                break;
                            case "kolkata":

                                MyPreference.pendingAction = "kolkata";

                                startActivity(new Intent(QuregaActivity.this, TeamSelectionActivity.class));
                                finish();
                                break;
                            case "mumbai":

                                MyPreference.pendingAction = "mumbai";

                                startActivity(new Intent(QuregaActivity.this, TeamSelectionActivity.class));
                                finish();
                                break;
                            case "Hyderabad":


                                MyPreference.pendingAction = "Hyderabad";

                                startActivity(new Intent(QuregaActivity.this, TeamSelectionActivity.class));
                                finish();
                                break;
                        }


                        break;

                    // Guide sources encode the language in pendingAction through a _hindi suffix,
                    // which becomes a setShowLaunch call with "english" or "hindi". That call runs
                    // before startActivity, so the language is stored before the guide or
                    // prediction screen starts. For example, "Guide_two_Activitiy_hindi" stores
                    // "hindi" and opens Guide_two.
                    case "Englihindiacti":


                        switch (MyPreference.pendingAction) {
                            case "Guide_one_Activitiy":

                                MyPreference.setShowLaunch("english");
                                startActivity(new Intent(QuregaActivity.this, Guide_one.class));
                                finish();
                                break;
                            case "Guide_one_Activitiy_hindi":

                                MyPreference.setShowLaunch("hindi");
                                startActivity(new Intent(QuregaActivity.this, Guide_one.class));
                                finish();
                                break;
                            case "Guide_two_Activitiy":

                                MyPreference.setShowLaunch("english");
                                startActivity(new Intent(QuregaActivity.this, Guide_two.class));
                                finish();
                                break;
                            case "Guide_two_Activitiy_hindi":

                                MyPreference.setShowLaunch("hindi");
                                startActivity(new Intent(QuregaActivity.this, Guide_two.class));
                                finish();
                                break;
                            case "PrectionActivity":

                                MyPreference.setShowLaunch("english");
                                startActivity(new Intent(QuregaActivity.this, PredictionActivity.class));
                                finish();
                                break;
                            case "PrectionActivity_hindi":

                                MyPreference.setShowLaunch("hindi");
                                startActivity(new Intent(QuregaActivity.this, PredictionActivity.class));
                                finish();
                                break;
                        }
                        break;
                }

            }
        });

    }

    // Shows a random image for every known source screen.
    private void loadImage(String screen) {
        // The cases here are the same seventeen the close handler accepts, so a new source screen
        // needs a case in both switches. Every matched branch makes the same Glide request, and
        // Glide.with(this) ties it to this activity's lifecycle. A null screen throws
        // NullPointerException, and an unknown screen loads nothing.
        switch (screen) {
            case "startacti":



                // getRandomInt(0, 4) supplies the list index, and with five entries only 0 to 4
                // are valid; for example, a result of 2 loads R.drawable.f3.
                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;

            case "splashacti":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;

            case "home_Game":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;

            case "home_Team":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;

            case "home_Score":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;

            case "home_Schedule":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;


            case "home_Prediction":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;

            case "playacti":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;

            case "exitacti":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;

            case "onbackpress":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;

            case "teamselection":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;

            case "Od_fragment":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;

            case "T_ten_fragment":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;

            case "t_twenty":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;

            case "Test_fragment":

                Glide.with(this)
                        .load(images.get(MyPreference.getRandomInt(0, 4)))
                        .into(fullImage);
                break;



            // Team and guide sources load a picture only when pendingAction is one of the names
            // the close handler also accepts, so the picture appears exactly when closing can
            // navigate somewhere.
            case "Team_name":

                switch (MyPreference.pendingAction) {
                    case "bangalore":

                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;

                    case "punjab":

                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;

                    case "Rajasthan":

                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;
                    case "chennai":

                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;
                    case "delhi":

                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;
                    case "kolkata":

                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;
                    case "mumbai":

                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;
                    case "Hyderabad":

                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;
                }
                break;
            // A pendingAction outside the six guide names leaves the picture unloaded, matching
            // the close handler, which then navigates nowhere.
            case "Englihindiacti":

                switch (MyPreference.pendingAction) {
                    case "Guide_one_Activitiy":


                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;
                    case "Guide_one_Activitiy_hindi":


                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;
                    case "Guide_two_Activitiy":


                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;
                    case "Guide_two_Activitiy_hindi":


                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;
                    case "PrectionActivity":


                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;
                    case "PrectionActivity_hindi":


                        Glide.with(this)
                                .load(images.get(MyPreference.getRandomInt(0, 4)))
                                .into(fullImage);
                        break;
                }
                break;
        }
    }
}
