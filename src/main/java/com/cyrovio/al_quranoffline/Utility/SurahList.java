/*
 * Holds a fixed table of the 114 surahs and looks entries up by surah number. getSurahList empties
 * one shared ArrayList and refills it with 114 new SurahModel objects in order. Each of the three
 * lookup methods first calls getSurahList and then reads index number - 1, so every lookup
 * rebuilds the whole table before it answers. The list handed out is the instance's own field, not
 * a copy. A caller holding it will see it cleared and refilled by any later call on the same
 * instance, and any change the caller makes is wiped out by that call.
 */
package com.cyrovio.al_quranoffline.Utility;

import com.cyrovio.al_quranoffline.Model.SurahModel;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance holds no entries until getSurahList is first called. Each instance owns its own
 * list, so separate instances never share or disturb each other's entries or returned lists.
 */
public class SurahList {

    /**
     * This single list is both the working storage and the value returned to callers. It is reused
     * across calls rather than replaced, so every reference a caller got earlier points at the
     * same object that later calls clear and refill.
     */
    private ArrayList<SurahModel> surahModels = new ArrayList<>();

    /**
     * The list starts empty, so the table only exists once getSurahList runs. The lookup methods
     * below call it themselves, so callers need no setup step first.
     */
    public SurahList() {
    }

    /**
     * Returns the same list object on every call, holding 114 entries afterwards. Index i always
     * holds the surah numbered i + 1. Because the contents are rebuilt each time, a caller that
     * keeps iterating an earlier result while another call on this instance runs will see the list
     * change under it.
     */
    public List<SurahModel> getSurahList(){
        // Clearing first keeps the size at exactly 114 on repeated calls. Without it, a second
        // call would append another full set and give 228 entries. Index number - 1 would still
        // land in the first copy, but the list would grow with every lookup.
        surahModels.clear();
        // Arguments appear in a fixed order on every row: the number, the Arabic title, a
        // Latin-letter name, an English meaning, a "Meccan" or "Medinan" label, and a count (7
        // here, 286 for surah 2). Rows must stay in ascending number order, since lookups find a
        // surah by position rather than by its number field.
        surahModels.add(new SurahModel(1,"سُورَةُ ٱلْفَاتِحَةِ","Al-Faatiha","The Opening","Meccan",7));
        surahModels.add(new SurahModel(2,"سورة البقرة","Al-Baqara","The Cow","Medinan",286));
        surahModels.add(new SurahModel(3,"سورة آل عمران","Aal-i-Imraan","The Family of Imraan","Medinan",200));
        surahModels.add(new SurahModel(4,"سورة النساء","An-Nisaa","The Women","Medinan",176));
        surahModels.add(new SurahModel(5,"سورة المائدةء","Al-Maaida","The Table","Medinan",120));
        surahModels.add(new SurahModel(6,"سورة الأنعام","Al-An'aam","The Cattle","Meccan",165));
        surahModels.add(new SurahModel(7,"سورة الأعراف","Al-A'raaf","The Heights","Meccan",206));
        surahModels.add(new SurahModel(8,"سورة الأنفال","Al-Anfaal","The Spoils of War","Medinan",75));
        surahModels.add(new SurahModel(9,"سورة التوبة","At-Tawba","The Repentance","Medinan",129));
        surahModels.add(new SurahModel(10,"سورة يونس","Yunus","Jonas","Meccan",109));
        surahModels.add(new SurahModel(11,"سورة هود","Hud","Hud","Meccan",123));
        surahModels.add(new SurahModel(12,"سورة يوسف","Yusuf","Joseph","Meccan",111));
        surahModels.add(new SurahModel(13,"سورة الرعد","Ar-Ra'd","The Thunder","Medinan",43));
        surahModels.add(new SurahModel(14,"سورة ابراهيم","Ibrahim","Abraham","Meccan",52));
        surahModels.add(new SurahModel(15,"سورة الحجر","Al-Hijr","The Rock","Meccan",99));
        surahModels.add(new SurahModel(16,"سورة النحل","An-Nahl","The Bee","Meccan",128));
        surahModels.add(new SurahModel(17,"سورة الإسراء","Al-Israa","The Night Journey","Meccan",111));
        surahModels.add(new SurahModel(18,"سورة الكهف","Al-Kahf","The Cave","Meccan",110));
        surahModels.add(new SurahModel(19,"سورة مريم","Maryam","Mary","Meccan",98));
        surahModels.add(new SurahModel(20,"سورة طه","Taa-Haa","Taa-Haa","Meccan",135));
        surahModels.add(new SurahModel(21,"سورة الأنبياء","Al-Anbiyaa","The Prophets","Meccan",112));
        surahModels.add(new SurahModel(22,"سورة الحج","Al-Hajj","The Pilgrimage","Medinan",78));
        surahModels.add(new SurahModel(23,"سورة المؤمنون","Al-Muminoon","The Believers","Meccan",118));
        surahModels.add(new SurahModel(24,"سورة النور","An-Noor","The Light","Medinan",64));
        surahModels.add(new SurahModel(25,"سورة الفرقان","Al-Furqaan","The Criterion","Meccan",77));
        surahModels.add(new SurahModel(26,"سورة الشعراء","Ash-Shu'araa","The Poets","Meccan",227));
        surahModels.add(new SurahModel(27,"سورة النمل","An-Naml","The Ant","Meccan",93));
        surahModels.add(new SurahModel(28,"سورة القصص","Al-Qasas","The Stories","Meccan",88));
        surahModels.add(new SurahModel(29,"سورة العنكبوت","Al-Ankaboot","The Spider","Meccan",69));
        surahModels.add(new SurahModel(30,"سورة الروم","Ar-Room","The Romans","Meccan",60));
        surahModels.add(new SurahModel(31,"سورة لقمان","Luqman","Luqman","Meccan",34));
        surahModels.add(new SurahModel(32,"سورة السجدة","As-Sajda","The Prostration","Meccan",30));
        surahModels.add(new SurahModel(33,"سورة الأحزاب","Al-Ahzaab","The Clans","Medinan",73));
        surahModels.add(new SurahModel(34,"سورة سَبَأ","Saba","Sheba","Meccan",54));
        surahModels.add(new SurahModel(35,"سورة فاطر","Faatir","The Originator","Meccan",45));
        surahModels.add(new SurahModel(36,"سورة يس","Yaseen","Yaseen","Meccan",83));
        surahModels.add(new SurahModel(37,"سورة الصافات","As-Saaffaat","Those drawn up in Ranks","Meccan",182));
        surahModels.add(new SurahModel(38,"سورة ص","Saad","The letter Saad","Meccan",88));
        surahModels.add(new SurahModel(39,"سورة الزمر","Az-Zumar","The Groups","Meccan",75));
        surahModels.add(new SurahModel(40,"سورة غافر","Ghafir","The Forgiver","Meccan",85));
        surahModels.add(new SurahModel(41,"سورة فصلت","Fussilat","Explained in detail","Meccan",54));
        surahModels.add(new SurahModel(42,"سورة الشورى","Ash-Shura","Consultation","Meccan",53));
        surahModels.add(new SurahModel(43,"سورة الزخرف","Az-Zukhruf","Ornaments of gold","Meccan",89));
        surahModels.add(new SurahModel(44,"سورة الدخان","Ad-Dukhaan","The Smoke","Meccan",59));
        surahModels.add(new SurahModel(45,"سورة الجاثية","Al-Jaathiya","Crouching","Meccan",37));
        surahModels.add(new SurahModel(46,"سورة الأحقاف","Al-Ahqaf","The Dunes","Meccan",35));
        surahModels.add(new SurahModel(47,"سورة محمد","Muhammad","Muhammad","Medinan",38));
        surahModels.add(new SurahModel(48,"سورة الفتح","Al-Fath","The Victory","Medinan",29));
        surahModels.add(new SurahModel(49,"سورة الحجرات","Al-Hujuraat","The Inner Apartments","Medinan",18));
        surahModels.add(new SurahModel(50,"سورة ق","Qaaf","The letter Qaaf","Meccan",45));
        surahModels.add(new SurahModel(51,"سورة الذاريات","Adh-Dhaariyat","The Winnowing Winds","Meccan",60));
        surahModels.add(new SurahModel(52,"سورة الطور","At-Tur","The Mount","Meccan",49));
        surahModels.add(new SurahModel(53,"سورة النجم","An-Najm","The Star","Meccan",62));
        surahModels.add(new SurahModel(54,"سورة القمر","Al-Qamar","The Moon","Meccan",55));
        surahModels.add(new SurahModel(55,"سورة الرحمن","Ar-Rahmaan","The Beneficent","Medinan",78));
        surahModels.add(new SurahModel(56,"سورة الواقعة","Al-Waaqia","The Inevitable","Meccan",96));
        surahModels.add(new SurahModel(57,"سورة الحديد","Al-Hadid","The Iron","Medinan",29));
        surahModels.add(new SurahModel(58,"سورة المجادلة","Al-Mujaadila","The Pleading Woman","Medinan",22));
        surahModels.add(new SurahModel(59,"سورة الحشر","Al-Hashr","The Exile","Medinan",24));
        surahModels.add(new SurahModel(60,"سورة الممتحنة","Al-Mumtahana","She that is to be examined","Medinan",13));
        surahModels.add(new SurahModel(61,"سورة الصف","As-Saff","The Ranks","Medinan",14));
        surahModels.add(new SurahModel(62,"سورة الجمعة","Al-Jumu'a","Friday","Medinan",11));
        surahModels.add(new SurahModel(63,"سورة المنافقون","Al-Munaafiqoon","The Hypocrites","Medinan",11));
        surahModels.add(new SurahModel(64,"سورة التغابن","At-Taghaabun","Mutual Disillusion","Medinan",18));
        surahModels.add(new SurahModel(65,"سورة الطلاق","At-Talaaq","Divorce","Medinan",12));
        surahModels.add(new SurahModel(66,"سورة التحريم","At-Tahrim","The Prohibition","Medinan",12));
        surahModels.add(new SurahModel(67,"سورة الملك","Al-Mulk","The Sovereignty","Meccan",30));
        surahModels.add(new SurahModel(68,"سورة القلم","Al-Qalam","The Pen","Meccan",52));
        surahModels.add(new SurahModel(69,"سورة الحاقة","Al-Haaqqa","The Reality","Meccan",52));
        surahModels.add(new SurahModel(70,"سورة المعارج","Al-Ma'aarij","The Ascending Stairways","Meccan",44));
        surahModels.add(new SurahModel(71,"سورة نوح","Nooh","Noah","Meccan",28));
        surahModels.add(new SurahModel(72,"سورة الجن","Al-Jinn","The Jinn","Meccan",28));
        surahModels.add(new SurahModel(73,"سورة المزمل","Al-Muzzammil","The Enshrouded One","Meccan",20));
        surahModels.add(new SurahModel(74,"سورة المدثر","Al-Muddaththir","The Cloaked One","Meccan",56));
        surahModels.add(new SurahModel(75,"سورة القيامة","Al-Qiyaama","The Resurrection","Meccan",40));
        surahModels.add(new SurahModel(76,"سورة الانسان","Al-Insaan","Man","Medinan",31));
        surahModels.add(new SurahModel(77,"سورة المرسلات","Al-Mursalaat","The Emissaries","Meccan",50));
        surahModels.add(new SurahModel(78,"سورة النبأ","An-Naba","The Announcement","Meccan",40));
        surahModels.add(new SurahModel(79,"سورة النازعات","An-Naazi'aat","Those who drag forth","Meccan",46));
        surahModels.add(new SurahModel(80,"سورة عبس","Abasa","He frowned","Meccan",42));
        surahModels.add(new SurahModel(81,"سورة التكوير","At-Takwir","The Overthrowing","Meccan",29));
        surahModels.add(new SurahModel(82,"سورة الإنفطار","Al-Infitaar","The Cleaving","Meccan",19));
        surahModels.add(new SurahModel(83,"سورة المطففين","Al-Mutaffifin","Defrauding","Meccan",36));
        surahModels.add(new SurahModel(84,"سورة الإنشقاق","Al-Inshiqaaq","The Splitting Open","Meccan",25));
        surahModels.add(new SurahModel(85,"سورة البروج","Al-Burooj","The Constellations","Meccan",22));
        surahModels.add(new SurahModel(86,"سورة الطارق","At-Taariq","The Morning Star","Meccan",17));
        surahModels.add(new SurahModel(87,"سورة الأعلى","Al-A'laa","The Most High","Meccan",19));
        surahModels.add(new SurahModel(88,"سورة الغاشية","Al-Ghaashiya","The Overwhelming","Meccan",26));
        surahModels.add(new SurahModel(89,"سورة الفجر","Al-Fajr","The Dawn","Meccan",30));
        surahModels.add(new SurahModel(90,"سورة البلد","Al-Balad","The City","Meccan",20));
        surahModels.add(new SurahModel(91,"سورة الشمس","Ash-Shams","The Sun","Meccan",15));
        surahModels.add(new SurahModel(92,"سورة الليل","Al-Lail","The Night","Meccan",21));
        surahModels.add(new SurahModel(93,"سورة الضحى","Ad-Dhuhaa","The Morning Hours","Meccan",11));
        surahModels.add(new SurahModel(94,"سورة الشرح","Ash-Sharh","The Consolation","Meccan",8));
        surahModels.add(new SurahModel(95,"سورة التين","At-Tin","The Fig","Meccan",8));
        surahModels.add(new SurahModel(96,"سورة العلق","Al-Alaq","The Clot","Meccan",19));
        surahModels.add(new SurahModel(97,"سورة القدر","Al-Qadr","The Power, Fate","Meccan",5));
        surahModels.add(new SurahModel(98,"سورة البينة","Al-Bayyina","The Evidence","Medinan",8));
        surahModels.add(new SurahModel(99,"سورة الزلزلة","Az-Zalzala","The Earthquake","Medinan",8));
        surahModels.add(new SurahModel(100,"سورة العاديات","Al-Aadiyaat","The Chargers","Meccan",11));
        surahModels.add(new SurahModel(101,"سورة القارعة","Al-Qaari'a","The Calamity","Meccan",11));
        surahModels.add(new SurahModel(102,"سورة التكاثر","At-Takaathur","Competition","Meccan",8));
        surahModels.add(new SurahModel(103,"سورة العصر","Al-Asr","The Declining Day, Epoch","Meccan",3));
        surahModels.add(new SurahModel(104,"سورة الهمزة","Al-Humaza","The Traducer","Meccan",9));
        surahModels.add(new SurahModel(105,"سورة الفيل","Al-Fil","The Elephant","Meccan",5));
        surahModels.add(new SurahModel(106,"سورة قريش","Quraish","Quraysh","Meccan",4));
        surahModels.add(new SurahModel(107,"سورة الماعون","Al-Maa'un","Almsgiving","Meccan",7));
        surahModels.add(new SurahModel(108,"سورة الكوثر","Al-Kawthar","Abundance","Meccan",3));
        surahModels.add(new SurahModel(109,"سورة الكافرون","Al-Kaafiroon","The Disbelievers","Meccan",6));
        surahModels.add(new SurahModel(110,"سورة النصر","An-Nasr","Divine Support","Medinan",3));
        surahModels.add(new SurahModel(111,"سورة المسد","Al-Masad","The Palm Fibre","Meccan",5));
        surahModels.add(new SurahModel(112,"سورة الإخلاص","Al-Ikhlaas","Sincerity","Meccan",4));
        surahModels.add(new SurahModel(113,"سورة الفلق","Al-Falaq","The Dawn","Meccan",5));
        // This is the last row, at index 113, which makes 114 entries in all. Valid inputs to the
        // lookup methods are therefore 1 through 114.
        surahModels.add(new SurahModel(114,"سورة الناس","An-Naas","Mankind","Meccan",6));

        // The field itself is returned, so callers share it with this instance and with each
        // other.
        return surahModels;
    }

    // Surah numbers are 1-based
    public String getSurahName(int number){
        // The result comes from rebuilding the full list and then indexing it. For example, number
        // 2 gives index 1, which is the row built with "Al-Baqara", and the method returns
        // whatever that model reports as its English name. Number 0 or 115 gives index -1 or 114,
        // and ArrayList.get throws IndexOutOfBoundsException, because there is no range check
        // here.
        return getSurahList().get(number - 1).getEnglishName();
    }

    /**
     * Works the same way as getSurahName, but returns the Arabic title. For example, number 114
     * gives index 113, the last row added. Out-of-range numbers throw in the same way.
     */
    public String getArabicName(int number){
        return getSurahList().get(number - 1).getArabicName();
    }

    /**
     * Returns the SurahModel object that this call's rebuild created, not a copy of it. Two calls
     * with the same number therefore return different objects. Changes a caller makes to a
     * returned model never show up in a later lookup, because each lookup starts again from the
     * hard-coded rows.
     */
    public SurahModel getSurahDetails(int number){
        return getSurahList().get(number - 1);
    }
}
