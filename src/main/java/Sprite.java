/*
 * Wraps an image with zero drawing offsets and caches its width and height; a null image leaves
 * both sizes at zero.
 */
import javax.microedition.lcdui.Image;

public class Sprite
{
   Image image;
   int offsetX;
   int offsetY;
   int width;
   int height;

   public Sprite(Image image)
   {
      this.image = image;
      this.offsetY = this.offsetX = 0;
      if (image != null)
      {
         this.width = image.getWidth();
         this.height = image.getHeight();
      }

   }
}
