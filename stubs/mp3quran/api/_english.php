{"about":"Stand-in for the reciter list service (Config.BASE_URL_AUDIO + _english.php), served on 127.0.0.1; see README.",
"reciters":[
{"id":"1","name":"Local Reciter One","Server":"http://127.0.0.1:8765/audio/one","rewaya":"Rewayat Hafs A'n Assem","count":"114","letter":"L","suras":"1,2,3"},
{"id":"2","name":"Local Reciter Two","Server":"http://127.0.0.1:8765/audio/two/","rewaya":"Rewayat Hafs A'n Assem","count":"30","letter":"L","suras":"1,112"},
{"id":"3","name":"Local Reciter Three","Server":"http://127.0.0.1:8765/audio/three","rewaya":"Rewayat Warsh A'n Nafi'","count":"114","letter":"L","suras":"1,2,3"},
{"id":"4","name":"Local Reciter Four","Server":"http://127.0.0.1:8765/audio/four","rewaya":"Rewayat Hafs A'n Assem","count":"2","letter":"L","suras":"1,2"}
]}
