-- Schema and seed of assets/ghadir.db (sqlite3 target/assets/ghadir.db < src/main/sql/ghadir.sql)
BEGIN TRANSACTION;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- category trees: SUBID is the parent row's ID at the level above (0 at level one); RSS NULL = has children
CREATE TABLE levelone_fa_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);
INSERT INTO levelone_fa_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (1, 'مطالب', NULL, 0, 0);
INSERT INTO levelone_fa_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (2, 'ویترین', NULL, 0, 0);
INSERT INTO levelone_fa_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (3, 'اخبار', 'http://www.portal-site.example/news.html?format=feed&type=rss', 0, 0);
CREATE TABLE leveltwo_fa_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);
INSERT INTO leveltwo_fa_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (11, 'مقالات', 'http://www.portal-site.example/articles.html?format=feed&type=rss', 0, 1);
INSERT INTO leveltwo_fa_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (12, 'پرسش و پاسخ', 'ref', 0, 1);
INSERT INTO leveltwo_fa_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (13, 'احادیث', NULL, 0, 1);
INSERT INTO leveltwo_fa_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (14, 'کتاب‌های تاریخی', 'http://books.example/farsi/itemlist/category/101.html?format=feed&type=rss', 0, 2);
INSERT INTO leveltwo_fa_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (15, 'کتاب‌های اعتقادی', NULL, 0, 2);
CREATE TABLE levelthree_fa_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);
INSERT INTO levelthree_fa_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (21, 'احادیث غدیر', 'http://www.portal-site.example/hadith.html?format=feed&type=rss', 0, 13);
INSERT INTO levelthree_fa_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (22, 'کتاب‌های امامت', 'http://books.example/farsi/itemlist/category/102.html?format=feed&type=rss', 0, 15);
CREATE TABLE levelfour_fa_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);
CREATE TABLE levelfive_fa_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);

CREATE TABLE levelone_ar_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);
INSERT INTO levelone_ar_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (1, 'المقالات', NULL, 0, 0);
INSERT INTO levelone_ar_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (2, 'المعرض', NULL, 0, 0);
INSERT INTO levelone_ar_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (3, 'الأخبار', 'http://www.portal-site.example/ar/news.html?format=feed&type=rss', 0, 0);
CREATE TABLE leveltwo_ar_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);
INSERT INTO leveltwo_ar_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (11, 'مقالات', 'http://www.portal-site.example/ar/articles.html?format=feed&type=rss', 0, 1);
INSERT INTO leveltwo_ar_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (12, 'الأسئلة والأجوبة', 'ref', 0, 1);
INSERT INTO leveltwo_ar_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (13, 'الأحاديث', NULL, 0, 1);
CREATE TABLE levelthree_ar_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);
INSERT INTO levelthree_ar_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (21, 'أحاديث الغدير', 'http://www.portal-site.example/ar/hadith.html?format=feed&type=rss', 0, 13);
CREATE TABLE levelfour_ar_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);
CREATE TABLE levelfive_ar_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);

CREATE TABLE levelone_en_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);
INSERT INTO levelone_en_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (1, 'Articles', NULL, 0, 0);
INSERT INTO levelone_en_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (2, 'Showcase', NULL, 0, 0);
INSERT INTO levelone_en_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (3, 'News', 'http://www.portal-site.example/en/news.html?format=feed&type=rss', 0, 0);
CREATE TABLE leveltwo_en_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);
INSERT INTO leveltwo_en_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (11, 'Essays', 'http://www.portal-site.example/en/articles.html?format=feed&type=rss', 0, 1);
INSERT INTO leveltwo_en_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (12, 'Questions and answers', 'ref', 0, 1);
INSERT INTO leveltwo_en_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (13, 'Hadiths', NULL, 0, 1);
CREATE TABLE levelthree_en_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);
INSERT INTO levelthree_en_tbl (ID, NAME, RSS, UPTODATE, SUBID) VALUES (21, 'Hadiths of Ghadir', 'http://www.portal-site.example/en/hadith.html?format=feed&type=rss', 0, 13);
CREATE TABLE levelfour_en_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);
CREATE TABLE levelfive_en_tbl (ID INTEGER PRIMARY KEY, NAME TEXT, RSS TEXT, UPTODATE INTEGER DEFAULT 0, SUBID INTEGER);

-- cached feed items; LANGUAGE 1 fa, 2 ar, 3 en; CATEGORY_*_ID are the chosen list positions, -1 for none
CREATE TABLE offline_data_tbl (ID INTEGER PRIMARY KEY AUTOINCREMENT, LANGUAGE INTEGER, CATEGORY_ONE_ID INTEGER, CATEGORY_TWO_ID INTEGER, CATEGORY_THREE_ID INTEGER, CATEGORY_FOUR_ID INTEGER, CATEGORY_FIVE_ID INTEGER, TITLE TEXT, DATE TEXT, DATEINMillis TEXT, DESCRIPTION TEXT, DESCRIPTION_NON_HTML TEXT, IMGLINK TEXT, URLLINK TEXT);
CREATE TABLE favorites_tbl (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, DATEINMillis TEXT, DESCRIPTION TEXT, DESCRIPTION_NON_HTML TEXT, IMGLINK TEXT, URLLINK TEXT);
CREATE TABLE offline_data_book_tbl (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, DATEINMillis TEXT, DESCRIPTION TEXT, DESCRIPTION_NON_HTML TEXT, IMGLINK TEXT, URLLINK TEXT);
CREATE TABLE favorites_book_tbl (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, DATEINMillis TEXT, DESCRIPTION TEXT, DESCRIPTION_NON_HTML TEXT, IMGLINK TEXT, URLLINK TEXT);
CREATE TABLE download_book_tbl (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, DATE TEXT, DATEINMillis TEXT, DESCRIPTION TEXT, DESCRIPTION_NON_HTML TEXT, IMGLINK TEXT, URLLINK TEXT);

COMMIT;
