/*
 * Holds one match as plain fields that are set once in the constructor and never changed. Only the
 * four text values have getters; the logo and colour ids are read as package-private fields.
 */
package com.galritro.bakejdka.HomeActivity.adapter;

/**
 * One match of the schedule. The logos are drawable ids and the colours are colour resource ids,
 * which ScheduleAdapter reads straight from the fields.
 */
public class ScheduleItem {
    String date, teamName, vsTeamName, venueName;
    /**
     * These are resource ids, not ARGB values, so a colour id has to be resolved through the
     * resources before it is drawn.
     */
    int teamLogo, vsTeamLogo, teamColor, vsTeamColor;

    public ScheduleItem(String date, String teamName, String vsTeamName, String venueName,
                        int teamLogo, int vsTeamLogo, int teamColor, int vsTeamColor) {
        this.date = date;
        this.teamName = teamName;
        this.vsTeamName = vsTeamName;
        this.venueName = venueName;
        this.teamLogo = teamLogo;
        this.vsTeamLogo = vsTeamLogo;
        this.teamColor = teamColor;
        this.vsTeamColor = vsTeamColor;
    }

    public String getDate() {
        return date;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getVsTeamName() {
        return vsTeamName;
    }

    public String getVenueName() {
        return venueName;
    }
}
