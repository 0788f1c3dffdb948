/*
 * Holds the lifestyle page both as loaded and as edited. Every answer has a getter and a setter,
 * so the page can write its choices into the same object. Only id has no setter, so the loaded
 * record's id stays with the object. All values are text and stay null when the reply omits their
 * key.
 */
package pelravex.com.yihuxi.module_stroke.res;

/**
 * Reply of /stroke/lifestyle/get: the lifestyle page of a stroke screening (page 2). flavor is a
 * comma list of taste codes, for example "0,2".
 */
public class Stroke2Res extends StrokeRes<Stroke2Res.InfoBean> {

    public static class InfoBean {
        private String id;
        /**
         * Each setter writes only its own field, so changing isSmoke does not clear smokeYear,
         * quitSmokeYear or the other fields beside it.
         */
        private String isSmoke;
        private String isPassiveSmoke;
        private String passiveSmokeYear;
        private String cigarettes;
        private String tobaccoSmoke;
        private String smokeYear;
        private String quitSmokeYear;
        private String onceSmokeYear;
        private String isDrink;
        /**
         * minDrinkYear and maxDrinkYear are two separate strings, and nothing here checks one
         * against the other; the same holds for minSportYear and maxSportYear.
         */
        private String minDrinkYear;
        private String maxDrinkYear;
        private String noDrinkYear;
        private String isSport;
        private String minSportYear;
        private String maxSportYear;
        /**
         * Several codes share one string: "1,3" splits on commas into "1" and "3", and a single
         * code such as "1" has no comma.
         */
        private String flavor;
        private String flavorYear;
        private String saltIntake;
        private String mealsNumber;
        /**
         * meat, vegetable, fruit and milk each pair with a *Year field of the same stem, which is
         * set and read on its own.
         */
        private String meat;
        private String meatYear;
        private String vegetable;
        private String vegetableYear;
        private String fruit;
        private String fruitYear;
        private String milk;
        private String milkYear;

        public String getId() {
            return id;
        }

        public String getIsSmoke() {
            return isSmoke;
        }

        public void setIsSmoke(String isSmoke) {
            this.isSmoke = isSmoke;
        }

        public String getIsPassiveSmoke() {
            return isPassiveSmoke;
        }

        public void setIsPassiveSmoke(String isPassiveSmoke) {
            this.isPassiveSmoke = isPassiveSmoke;
        }

        public String getPassiveSmokeYear() {
            return passiveSmokeYear;
        }

        public void setPassiveSmokeYear(String passiveSmokeYear) {
            this.passiveSmokeYear = passiveSmokeYear;
        }

        public String getCigarettes() {
            return cigarettes;
        }

        public void setCigarettes(String cigarettes) {
            this.cigarettes = cigarettes;
        }

        public String getTobaccoSmoke() {
            return tobaccoSmoke;
        }

        public void setTobaccoSmoke(String tobaccoSmoke) {
            this.tobaccoSmoke = tobaccoSmoke;
        }

        public String getSmokeYear() {
            return smokeYear;
        }

        public void setSmokeYear(String smokeYear) {
            this.smokeYear = smokeYear;
        }

        public String getQuitSmokeYear() {
            return quitSmokeYear;
        }

        public void setQuitSmokeYear(String quitSmokeYear) {
            this.quitSmokeYear = quitSmokeYear;
        }

        public String getOnceSmokeYear() {
            return onceSmokeYear;
        }

        public void setOnceSmokeYear(String onceSmokeYear) {
            this.onceSmokeYear = onceSmokeYear;
        }

        public String getIsDrink() {
            return isDrink;
        }

        public void setIsDrink(String isDrink) {
            this.isDrink = isDrink;
        }

        public String getMinDrinkYear() {
            return minDrinkYear;
        }

        public void setMinDrinkYear(String minDrinkYear) {
            this.minDrinkYear = minDrinkYear;
        }

        public String getMaxDrinkYear() {
            return maxDrinkYear;
        }

        public void setMaxDrinkYear(String maxDrinkYear) {
            this.maxDrinkYear = maxDrinkYear;
        }

        public String getNoDrinkYear() {
            return noDrinkYear;
        }

        public void setNoDrinkYear(String noDrinkYear) {
            this.noDrinkYear = noDrinkYear;
        }

        public String getIsSport() {
            return isSport;
        }

        public void setIsSport(String isSport) {
            this.isSport = isSport;
        }

        public String getMinSportYear() {
            return minSportYear;
        }

        public void setMinSportYear(String minSportYear) {
            this.minSportYear = minSportYear;
        }

        public String getMaxSportYear() {
            return maxSportYear;
        }

        public void setMaxSportYear(String maxSportYear) {
            this.maxSportYear = maxSportYear;
        }

        /**
         * Returns the raw comma list; splitting it is left to the caller.
         */
        public String getFlavor() {
            return flavor;
        }

        /**
         * Takes the whole list at once, so adding or removing one taste means rebuilding the
         * string, for example from "1" to "1,3".
         */
        public void setFlavor(String flavor) {
            this.flavor = flavor;
        }

        public String getFlavorYear() {
            return flavorYear;
        }

        public void setFlavorYear(String flavorYear) {
            this.flavorYear = flavorYear;
        }

        public String getSaltIntake() {
            return saltIntake;
        }

        public void setSaltIntake(String saltIntake) {
            this.saltIntake = saltIntake;
        }

        public String getMealsNumber() {
            return mealsNumber;
        }

        public void setMealsNumber(String mealsNumber) {
            this.mealsNumber = mealsNumber;
        }

        public String getMeat() {
            return meat;
        }

        public void setMeat(String meat) {
            this.meat = meat;
        }

        public String getMeatYear() {
            return meatYear;
        }

        public void setMeatYear(String meatYear) {
            this.meatYear = meatYear;
        }

        public String getVegetable() {
            return vegetable;
        }

        public void setVegetable(String vegetable) {
            this.vegetable = vegetable;
        }

        public String getVegetableYear() {
            return vegetableYear;
        }

        public void setVegetableYear(String vegetableYear) {
            this.vegetableYear = vegetableYear;
        }

        public String getFruit() {
            return fruit;
        }

        public void setFruit(String fruit) {
            this.fruit = fruit;
        }

        public String getFruitYear() {
            return fruitYear;
        }

        public void setFruitYear(String fruitYear) {
            this.fruitYear = fruitYear;
        }

        public String getMilk() {
            return milk;
        }

        public void setMilk(String milk) {
            this.milk = milk;
        }

        public String getMilkYear() {
            return milkYear;
        }

        public void setMilkYear(String milkYear) {
            this.milkYear = milkYear;
        }
    }
}
