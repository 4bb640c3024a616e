/*
 * Plain data holder for one city: its area id with the city and province names. parseAndSaveAreas
 * fills one per city_info entry and hands it to AreaDatabase.saveArea.
 */
package com.quavano.xiaoweihome.model;

public class AreaInfo {

    /**
     * Area id exactly as the city list gives it, such as CN101280101 for 广州 in WeatherTest.
     */
    private String areaId;
    private String cityName;
    private String provinceName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
