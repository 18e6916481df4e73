/*
 * Holds a title's detail record: ids, artwork, text info, people lists and its episode list. The
 * three getters each join one people list into a comma-separated string. Cast and crew come from
 * two shapes, plain name lists (cast, director) and credit objects (credits_cast, credits_crew),
 * and getCast prefers the credit objects. Video, Crew and Cast are nested value types.
 */
package sg.weltatra.vds.module.strehub.bean;

import java.io.Serializable;
import java.util.List;

public class StreamSubVideoInfoBean {

    public MetaInfo meta;

    public static class MetaInfo{
        public String id;
        public String imdb_id;
        public String type;
        public String background;
        public String poster;
        public String logo;
        public String name;
        public String description;
        public String releaseInfo;
        public List<String> director;
        public String country;
        public String language;
        public List<String> cast;
        public String runtime;
        public List<Video> videos;
        public String imdbRating;
        public String website;
        public List<Crew> credits_crew;
        public List<Cast> credits_cast;

        public String getCast(){
            StringBuilder castBuilder = new StringBuilder();
            // Credit names are used first; the plain cast list is read only when no credit name
            // was appended, including when credits_cast is present but empty.
            if(credits_cast != null){
                for(Cast cast :credits_cast){
                    castBuilder.append(cast.name).append(", ");
                }
            }
            if(castBuilder.length() == 0 && cast != null){
                for(String value : cast){
                    castBuilder.append(value).append(", ");
                }
            }
            // For names A and B the builder holds "A, B, "; removing the character at length - 2
            // drops the final comma and keeps the trailing space, giving "A, B ".
            if(castBuilder.length() > 0){
                castBuilder.deleteCharAt(castBuilder.length() - 2);
            }
            return castBuilder.toString();
        }

        public String getDirector(){
            StringBuilder directorBuilder = new StringBuilder();
            if(director != null){
                for(String value : director){
                    directorBuilder.append(value).append(", ");
                }
            }
            // Same trim as in getCast: the last comma goes and its following space stays.
            if(directorBuilder.length() > 0){
                directorBuilder.deleteCharAt(directorBuilder.length() - 2);
            }
            return directorBuilder.toString();
        }


        public String getScriptwriter(){
            StringBuilder wrBuilder = new StringBuilder();
            if(credits_crew != null){
                for(Crew crew : credits_crew){
                    // Only crew in the Writing department, matched case-insensitively, are joined;
                    // the constant comes first, so a null department is skipped without an
                    // exception.
                    if(("Writing".equalsIgnoreCase(crew.department))){
                        wrBuilder.append(crew.name).append(", ");
                    }
                }
            }
            if(wrBuilder.length() > 0){
                wrBuilder.deleteCharAt(wrBuilder.length() - 2);
            }
            return wrBuilder.toString();
        }
    }

    public static class Crew{
        public String department;
        public String job;
        public String name;
        public String profile_path;
    }

    public static class Cast{
        public String name;
        public String character;
        public String profile_path;
    }

    public static class Video implements Serializable {
        public String id;
        public String title;
        /**
         * -1 stands for season and episode numbers that were not given.
         */
        public int season = -1;
        public int episode = -1;
        public String released;
        public String thumbnail;
        public String website;
        public String overview;
    }
}
