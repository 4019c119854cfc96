/*
 * Holds one row's fields as the database methods fill them. Which fields get set depends on the
 * query, and any left unset stay 0 or null. fav mirrors the table's fav column: 1 for favourite, 0
 * otherwise.
 */
package noble.marathibhajansangrah;

public class ListItem {
    int id, categoryId, fav;
    String text, title, image;

    public int getCategoryId() {
        return this.categoryId;
    }

    public int getFav() {
        return this.fav;
    }

    public int getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public String getText() {
        return this.text;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
